/*
 * Runs the friend deletion flow on a FriendDetailViewModel. It sets isDeleting before the
 * repository call and clears it in both outcomes. Success publishes a DELETED FriendEvent with the
 * view model's userId on friendEventBus, then emits DeleteSuccess. Failure turns the error message
 * into a UI event.
 */
package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update
import social.events.FriendAction
import social.events.FriendEvent

class DeleteFriendJob(private val viewModel: FriendDetailViewModel) {
    suspend operator fun invoke() {
        with(viewModel) {
            _uiState.update { it.copy(isDeleting = true) }
            socialRepository.getFriends(userId)
                .onSuccess {
                    _uiState.update { it.copy(isDeleting = false) }
                    viewModel.friendEventBus.emit(
                        FriendEvent(
                            FriendAction.DELETED,
                            viewModel.userId
                        )
                    )
                    events.emit(DeleteSuccess.instance)
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isDeleting = false) }
                    // A null message becomes empty, so it falls to the blank branch below.
                    val msg = error.message ?: ""
                    // Any message containing 实名 leads to NeedRealNameAuth. A blank one gets the
                    // generic retry text, and anything else is shown as it stands.
                    when {
                        msg.contains("实名认证") || msg.contains("实名") -> events.emit(NeedRealNameAuth.instance)
                        msg.isBlank() -> events.emit(ShowErrorMessage("删除好友失败，请稍后重试"))
                        else -> events.emit(ShowErrorMessage(msg))
                    }
                }
        }
    }
}
