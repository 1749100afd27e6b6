package app.chat2

import com.alderex.ui.im.GroupViewModel

suspend fun GroupExpiryRefresher(viewModel: GroupViewModel) {
    // With no stored user id, 0L is used, so currentUserId is never null.
    val userId = viewModel.tokenManager.getUserId() ?: 0L
    viewModel.uiState.update { it.copy(currentUserId = userId) }
}
