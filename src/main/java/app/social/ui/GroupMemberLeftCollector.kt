/*
 * Handles group-member-left events from a flow. When the user who left is the signed-in user, the
 * group is filtered out of the list locally. Otherwise the whole group list is replaced with what
 * the repository returns. Events arriving while no user id is available are ignored.
 */
package app.social.ui

import android.util.Log
import com.alderex.data.remote.model.GroupMemberLeftEvent
import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 群成员退群通知处理器
 */
internal class GroupMemberLeftCollector(
  private val viewModel: FriendListViewModel
) : FlowCollector<GroupMemberLeftEvent> {

  override suspend fun emit(event: GroupMemberLeftEvent) {
    handleGroupMemberLeft(event)
  }

  /**
   * 处理群成员退群通知
   * - 如果是当前用户退出群，从列表中移除该群
   * - 如果是其他用户退群，刷新群组列表
   */
  private suspend fun handleGroupMemberLeft(event: GroupMemberLeftEvent) {
    val groupId = event.groupId
    val userId = event.userId
    Log.d(TAG, "收到 GROUP_MEMBER_LEFT 通知，groupId=$groupId, userId=$userId")

    // Without a current user id the two cases cannot be told apart, so the event is dropped.
    val currentUserId = viewModel.tokenManager.getUserId() ?: return

    if (event.userId == currentUserId) {
      // 当前用户退出群，从列表移除
      Log.d(TAG, "当前用户退出群 ${event.groupId}，从列表移除")
      viewModel.state.update {
        it.copy(groups = it.groups.filter { g -> g.id != event.groupId })
      }
    } else {
      // 其他用户退群，刷新群组列表
      Log.d(TAG, "其他用户 ${event.userId} 触发群 ${event.groupId} 成员变化，刷新群组列表")
      // Success replaces the entire groups list; failure is only logged and the current list stays
      // as it is.
      viewModel.groupRepository.clearAllCache()
        .onSuccess { groups ->
          viewModel.state.update { it.copy(groups = groups) }
        }
        .onFailure { error ->
          Log.w(TAG, "群成员变化后刷新群组列表失败: ${error.message}")
        }
    }
  }

  private companion object {
    const val TAG = "FriendListViewModel"
  }
}
