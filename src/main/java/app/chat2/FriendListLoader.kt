/*
 * Requests notifications from the view model's social repository with arguments 1, 100 and null,
 * and stores the returned list as the friends list in the UI state. The loading flag is raised
 * before the call and cleared in both outcomes. On failure the exception message is matched by
 * substring to emit either a real-name-auth event or an error message event.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

// Loads the first page of friends and reports failures as UI events
internal suspend fun FriendListLoader(viewModel: GroupViewModel) {
    // Set before the suspending call so the flag stays true while it waits; both the success and
    // failure branches below reset it.
    viewModel.uiState.update { it.copy(isLoadingFriends = true) }
    viewModel.socialRepository.getNotifications(1, 100, null)
        .onSuccess { (list, _) ->
            viewModel.uiState.update { it.copy(friends = list, isLoadingFriends = false) }
        }
        .onFailure { e ->
            viewModel.uiState.update { it.copy(isLoadingFriends = false) }
            when {
                // The checks run in order and the first match wins; a null message matches none of
                // them and falls through to the generic network message.
                e.message?.contains("认证") == true -> viewModel.eventChannel.emit(NeedRealNameAuth.INSTANCE)
                e.message?.contains("实名") == true -> viewModel.eventChannel.emit(NeedRealNameAuth.INSTANCE)
                e.message?.contains("服务器内部") == true -> viewModel.eventChannel.emit(ShowError2("好友列表加载失败，请稍后重试"))
                e.message?.contains("好友列表失败") == true -> viewModel.eventChannel.emit(ShowError2("好友列表加载失败，请稍后重试"))
                else -> viewModel.eventChannel.emit(ShowError2("网络不稳定，请移到信号好的位置后重试"))
            }
        }
}
