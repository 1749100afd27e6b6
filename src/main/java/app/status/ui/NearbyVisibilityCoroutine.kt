/*
 * Fetches nearby visibility and, only on success, copies visible and hasLocation into the view
 * model's state; a failure leaves state unchanged.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel
import kotlinx.coroutines.flow.update

internal suspend fun NearbyVisibilityCoroutine(viewModel: NearbyViewModel) {
    val result = viewModel.statusRepository.fetchNearbyVisibility()
    result.onSuccess { info ->
        viewModel.state.update {
            it.copy(isVisible = info.visible, hasLocation = info.hasLocation)
        }
    }
}
