/*
 * Reads the signed-in user id once and stores it in the feed state.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

/**
 * 从本地令牌管理器读取当前登录用户标识的初始化协程。
 *
 * 读取不到时使用 0，并将结果写入界面状态。
 */
internal suspend fun FeedViewModel.loadCurrentUserId() {
    val uid = tokenManager.getUserId() ?: 0L
    // update retries the copy until it applies, so concurrent state changes are not overwritten.
    _feedState.update { it.copy(currentUserId = uid) }
}
