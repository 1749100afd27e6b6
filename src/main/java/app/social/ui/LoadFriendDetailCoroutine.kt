/*
 * Loads a user's profile for the friend detail screen. It first marks loading and clears the old
 * error. It then fetches through failOnSessionEnd and folds the Result. On success it stores the
 * profile, whether the id matches the signed-in user, and a remark that is set to null when blank.
 * On failure it stores an error message that the view model resolves.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import app.auth.failOnSessionEnd
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 加载用户主页信息并更新好友详情界面状态
 */
internal fun LoadFriendDetailCoroutine(viewModel: FriendDetailViewModel, userId: Long): suspend CoroutineScope.() -> Unit = {
    viewModel._uiState.update { it.copy(isLoading = true, error = null) }

    val userInfoResult = failOnSessionEnd { viewModel.socialRepository.getFavorites(userId) }

    userInfoResult.fold(
        onSuccess = { userInfo ->
            val currentUserId = viewModel.tokenManager.getUserId()
            val isSelf = currentUserId != null && currentUserId == userId

            viewModel._uiState.update { currentState ->
                currentState.copy(
                    userInfo = userInfo,
                    isSelfProfile = isSelf,
                    isLoading = false,
                    remark = userInfo.remark?.takeIf { it.isNotBlank() }
                )
            }

            if (userInfo.isFriend) {
                // Extra details load only for friends; custom fields start in a separate
                // viewModelScope coroutine, so this block does not wait for them.
                viewModel.loadFriendDetail(userId)
                viewModel.viewModelScope.launch { viewModel.loadCustomFields(userId) }
            }
        },
        onFailure = { error ->
            val errorMessage = error.message ?: "加载失败，请下拉刷新重试"
            val handledMessage = viewModel.resolveStatusMessage(userId, errorMessage)
            viewModel._uiState.update { it.copy(isLoading = false, error = handledMessage) }
        }
    )
}
