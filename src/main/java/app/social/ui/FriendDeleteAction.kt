/*
 * Finishes a friend deletion by calling the repository with the friend id. On success it clears
 * the deleting flag, tells the screen, and announces DELETED on the global friend bus. On failure
 * it puts the removed friend back into the list if one was passed, then shows an error.
 */
package app.social.ui

import collections.ListUtils
import app.composables.StringUtils
import social.events.FriendAction
import social.events.FriendEvent
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.flow.update

/**
 * 删除好友
 */
internal suspend fun FriendListViewModel.FriendDeleteAction(friendId: Long, deletedFriend: FriendInfo?) {
    socialRepository.getFriends(friendId)
        .onSuccess {
            state.update { it.copy(isDeleting = false) }
            eventChannel.emit(ItemDeleteSuccess.instance)
            // 发射全局好友删除事件
            friendEventBus.emit(FriendEvent(FriendAction.DELETED, friendId))
        }
        .onFailure { e ->
            // 回退：恢复好友
            if (deletedFriend != null) {
                state.update {
                    it.copy(
                        isDeleting = false,
                        friends = ListUtils.addItem(deletedFriend, it.friends)
                    )
                }
            } else {
                // With no deletedFriend to restore, only the flag is cleared and the list is left
                // as it is.
                state.update { it.copy(isDeleting = false) }
            }
            eventChannel.emit(ShowErrorState(StringUtils.errorMessageOf("操作失败，请重试", e)))
        }
}
