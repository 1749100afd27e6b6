package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.ShareTargetViewModel
import kotlinx.coroutines.flow.update

/**
 * 加载可分享对象的副作用协程。
 *
 * 该挂起函数会加载会话列表并从中筛选出群会话，成功后按当前搜索关键字重新过滤结果。
 */
internal suspend fun ShareTargetViewModel.loadShareTargets() {
    state.update { it.copy(isLoadingConversations = true) }
    try {
        val conversations = imRepository.syncConversations().getOrThrow()
        val groups = conversations.filter { it.type == "GROUP" }
        state.update {
            it.copy(
                isLoadingConversations = false,
                conversations = conversations,
                filteredConversations = ShareTargetViewModel.filterConversations(it.searchKeyword, conversations),
                groupConversations = groups,
                filteredGroupConversations = ShareTargetViewModel.filterConversations(it.searchKeyword, groups)
            )
        }
    } catch (e: Exception) {
        // Any exception only clears the loading flag. Earlier lists are kept and no error is
        // emitted.
        state.update { it.copy(isLoadingConversations = false) }
    }
}

/** The sheet's start (ShareTargetInitEffect): the conversations load in the view model's scope. */
fun ShareTargetViewModel.init() { ShareTargetInitEffect(this, null).invoke(viewModelScope, null) }

/** A tab chosen (ShareTargetHandler's kind 0): the friends load the first time their tab opens. */
fun ShareTargetViewModel.selectTab(tab: ChatTab) = ShareTargetHandler(this, 0)(tab)
