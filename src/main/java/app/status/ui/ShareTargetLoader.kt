package app.status.ui

import com.alderex.ui.status.ShareTargetViewModel
import kotlinx.coroutines.flow.update

/**
 * 加载可分享对象的副作用协程。
 *
 * 该挂起函数会加载会话列表并从中筛选出群会话，成功后按当前搜索关键字重新过滤结果。
 */
internal suspend fun ShareTargetViewModel.loadShareTargets() {
    state.update { it.copy(isLoadingFriends = true) }
    try {
        val conversations = imRepository.syncConversations().getOrThrow()
        val groups = conversations.filter { it.type == "GROUP" }
        state.update {
            it.copy(
                isLoadingFriends = false,
                conversations = conversations,
                filteredConversations = ShareTargetViewModel.filterConversations(it.searchKeyword, conversations),
                groupConversations = groups,
                filteredGroupConversations = ShareTargetViewModel.filterConversations(it.searchKeyword, groups)
            )
        }
    } catch (e: Exception) {
        // Any exception only clears the loading flag. Earlier lists are kept and no error is
        // emitted.
        state.update { it.copy(isLoadingFriends = false) }
    }
}
