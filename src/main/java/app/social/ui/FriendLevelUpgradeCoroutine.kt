/*
 * Changes the level the user gives a friend and reports the outcome as events on the view model.
 * Level 3 first passes a VIP limit check, and that check can end the call early. Otherwise
 * getStickers performs the change. Its success or failure decides whether state is patched and
 * reloaded or which prompt or error event is emitted.
 */
package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update
import vip.LimitCheckResult.LimitReached

internal object FriendLevelUpgradeCoroutine {

    suspend operator fun invoke(friendId: Long, viewModel: FriendDetailViewModel, level: Int) {
        // Level 3 friendships are capped by a VIP-dependent limit
        if (level == 3) {
            // The count is the size of the first element of the result. A failed result or a null
            // pair counts as 0, so the limit is then checked against 0.
            val friendCount = viewModel.socialRepository.getNotifications(1, 300, 3).getOrNull()?.first?.size ?: 0
            val limitResult = viewModel.conversationRepository!!.checkLimit("max_l3_friends", friendCount)
            if (limitResult is LimitReached) {
                val limit = limitResult.maxAllowed
                // A maxAllowed below 1, for example 0, selects the first message and action label.
                // A value of 1 or more, for example 5, selects the second pair.
                val message = if (limit < 1) {
                    "\u5f00\u901aVIP\u53ef\u6dfb\u52a0\u66f4\u591a\u5bc6\u53cb"
                } else {
                    "\u5347\u7ea7VIP\u53ef\u6dfb\u52a0\u66f4\u591a\u5bc6\u53cb"
                }
                val action = if (limit < 1) "\u53bb\u5f00\u901a" else "\u53bb\u5347\u7ea7"
                viewModel.events.emit(ShowVipUpgrade(message, action))
                // Returning here leaves the level unchanged and calls getStickers not at all.
                return
            }
        }
        viewModel.socialRepository.getStickers(friendId, level).fold(
            onSuccess = { pending ->
                if (pending) {
                    // A true result emits only the request event and leaves the UI state
                    // untouched.
                    viewModel.events.emit(LevelUpgradeRequested(level))
                } else {
                    // The local level is patched first, then the full detail is reloaded. A null
                    // levelInfo stays null.
                    viewModel._uiState.update { state ->
                        state.copy(levelInfo = state.levelInfo?.copy(myLevelToFriend = level))
                    }
                    viewModel.loadFriendDetail(friendId)
                    viewModel.events.emit(LevelUpdateSuccess.instance)
                }
            },
            onFailure = { error ->
                val message = error.message ?: ""
                if (message.contains("\u5b9e\u540d\u8ba4\u8bc1")) {
                    viewModel.events.emit(NeedRealNameAuth.instance)
                } else if (!message.contains("\u914d\u989d") && !message.contains("quota", ignoreCase = true)) {
                    viewModel.events.emit(
                        ShowErrorMessage(if (message.isBlank()) "\u4fee\u6539\u7b49\u7ea7\u5931\u8d25" else message)
                    )
                } else {
                    viewModel.events.emit(
                        ShowVipUpgrade("\u5347\u7ea7VIP\u53ef\u6dfb\u52a0\u66f4\u591a\u5bc6\u53cb", "\u53bb\u5347\u7ea7")
                    )
                }
            },
        )
    }
}
