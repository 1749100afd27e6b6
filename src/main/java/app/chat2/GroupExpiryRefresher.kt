package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** Puts the signed-in user's id into the group state (the view model launches it on creation). */
class GroupExpiryRefresher(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // With no stored user id, 0L is used, so currentUserId is never null.
    val userId = viewModel.tokenManager.getUserId() ?: 0L
    viewModel.uiState.update { it.copy(currentUserId = userId) }
    }
}
