/*
 * A suspend lambda that copies the stored user id into uiState as currentUserId, using 0 when none
 * exists.
 */
package app.profile.ui

import kotlinx.coroutines.CoroutineScope

import com.alderex.ui.profile.WhoViewedViewModel

internal class WhoViewedCountCoroutine(private val viewModel: WhoViewedViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userId = viewModel.tokenManager.getUserId() ?: 0L
        viewModel.uiState.value = viewModel.uiState.value.copy(currentUserId = userId)
    }
}
