package app.social.ui

import app.chat.GroupRepositoryImpl
import com.alderex.ui.social.FriendListViewModel

/**
 * 清除群组仓库缓存，返回仓库调用的结果
 */
suspend fun FriendListLoader(viewModel: FriendListViewModel): Result<*> {
    // 清除缓存
    return (viewModel.groupRepository as GroupRepositoryImpl).clearAllCache()
}
