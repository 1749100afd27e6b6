package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the current user id (0 when absent) and stores it in the view model and the UI state.
 */
internal class LoadCountJob(private val model: StatusDetailViewModel) {
    suspend operator fun invoke() {
        // A missing id is stored as 0L, so callers can't tell it from a real id of 0.
        val resolved = model.tokenManager.getUserId() ?: 0L
        model.pendingCommentId = resolved
        model.uiState.update { it.copy(currentUserId = resolved) }
    }
}
