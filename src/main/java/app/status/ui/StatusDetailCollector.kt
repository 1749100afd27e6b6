/*
 * One FlowCollector serves four event flows for a status detail screen, with caseId choosing how
 * each value is cast and applied to viewModel.uiState. Case 0 takes (statusId, isFavorited) pairs
 * and case 1 takes (statusId, isLiked, likeCount) triples. Case 2 takes moderation events, and any
 * other id treats the value as a session-expiry signal. Values arrive as Any, so each instance
 * must collect only the flow matching its caseId; a mismatched value fails its cast.
 */
package app.status.ui

import android.util.Log
import com.alderex.ui.status.StatusDetailViewModel
import social.events.ModerationEvent
import social.events.UserBlocked
import social.events.UserUnblocked
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StatusDetailCollector(
    private val viewModel: StatusDetailViewModel,
    private val caseId: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (caseId) {
            0 -> {
                val (statusId, isFavorited) = value as kotlin.Pair<Long, Boolean>
                // The target id is the loaded status's id, or viewModel.statusId before a status
                // has loaded; events for other statuses are ignored.
                if (statusId == (viewModel.uiState.value.status?.id ?: viewModel.statusId)) {
                    // Comparing first means an event that repeats the current value leaves the
                    // state untouched.
                    if (viewModel.uiState.value.isFavorited != isFavorited) {
                        viewModel.uiState.update { currentState -> currentState.copy(isFavorited = isFavorited) }
                    }
                }
            }
            1 -> {
                val (statusId, isLiked, likeCount) = value as kotlin.Triple<Long, Boolean, Int>
                if (statusId == (viewModel.uiState.value.status?.id ?: viewModel.statusId)) {
                    val currentStatus = viewModel.uiState.value.status
                    // A like event that arrives before the status has loaded is dropped, because
                    // there is no status to copy the counts into.
                    if (currentStatus != null && (currentStatus.isLiked != isLiked || currentStatus.likeCount != likeCount)) {
                        viewModel.uiState.update { currentState ->
                            currentState.copy(status = currentStatus.copy(isLiked = isLiked, likeCount = likeCount))
                        }
                    }
                }
            }
            2 -> {
                val event = value as ModerationEvent
                when (event) {
                    is UserBlocked -> {
                        // Removes every comment by the blocked user; UserUnblocked leaves the list
                        // unchanged.
                        viewModel.uiState.update { currentState ->
                            currentState.copy(comments = currentState.comments.filter { it.userId != event.userId })
                        }
                    }
                    is UserUnblocked -> {
                    }
                }
            }
            else -> {
                // The cast only asserts that the value is Unit, since this signal carries no data.
                val event = value as Unit
                Log.d("StatusDetailVM", "Session expired, clearing error state for navigation")
                // Clears both the error and the loading flag, so the screen shows neither an error
                // nor a spinner.
                viewModel.uiState.update { it.copy(statusError = null, isLoadingStatus = false) }
            }
        }
    }
}
