/*
 * Loads a group's detail into GroupViewModel.uiState in one or two passes.
 * loadGroupDetailCoroutine clears the error and retry flags, fetches once, and then shows either
 * the result or the error. A cached result for a group of more than one member is shown at once
 * while retryMembersFromNetwork fetches again in viewModelScope. LoadGroupDetailCoroutine wraps
 * the first call as a suspending block and ignores the scope it is given.
 */
package app.chat2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.chat.GroupRepositoryImpl
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** GroupViewModel.loadGroup(id): the group's detail into the state. */
class LoadGroupDetailCoroutine(
    private val groupId: Long,
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadGroupDetailCoroutine(groupId, viewModel)
}

// 加载群组详情；数据来自缓存且成员数大于 1 时，在后台重新拉取成员
suspend fun loadGroupDetailCoroutine(groupId: Long, viewModel: GroupViewModel) {
    // The error, members-failed and retrying flags are reset up front so a previous attempt's
    // state does not linger while loading.
    viewModel.uiState.update { it.copy(isLoadingDetail = true, detailError = null, membersLoadFailed = false, isMembersRetrying = false) }
    val result = (viewModel.groupRepository as GroupRepositoryImpl).removeGroupCache(groupId)
    // On failure groupDetail is left as it was, so an older detail can stay on screen alongside
    // the error.
    result.onSuccess { data ->
        Log.d("GroupViewModel", "loadGroupDetail: members=${data.members.size}, memberCount=${data.memberCount}, isFromCache=${data.isFromCache}")
        // For example, a cached detail with memberCount 5 triggers the retry, while memberCount 1
        // or 0 is shown as final.
        if (data.isFromCache && data.memberCount > 1) {
            viewModel.uiState.update { it.copy(isLoadingDetail = false, groupDetail = data, membersLoadFailed = false, isMembersRetrying = true) }
            // The retry is launched in viewModelScope and not awaited, so this function returns
            // while it runs, and isMembersRetrying stays true until it ends.
            viewModel.viewModelScope.launch {
                // If the refetch again returns cached data, membersLoadFailed is set true, just as
                // on failure.
                retryMembersFromNetwork(groupId, viewModel)
            }
        } else {
            viewModel.uiState.update { it.copy(isLoadingDetail = false, groupDetail = data, membersLoadFailed = false, isMembersRetrying = false) }
        }
    }.onFailure { e ->
        viewModel.uiState.update { it.copy(isLoadingDetail = false, detailError = e.message ?: "加载群组详情失败", isMembersRetrying = false) }
    }
}

// The members of a detail shown from the cache, fetched again from the server.
internal suspend fun retryMembersFromNetwork(groupId: Long, viewModel: GroupViewModel) {
    (viewModel.groupRepository as GroupRepositoryImpl).removeGroupCache(groupId).onSuccess { data ->
        viewModel.uiState.update { it.copy(groupDetail = data, membersLoadFailed = data.isFromCache, isMembersRetrying = false) }
    }.onFailure {
        // The detail already shown from the cache is kept; only the failed and retrying flags
        // change.
        viewModel.uiState.update { it.copy(membersLoadFailed = true, isMembersRetrying = false) }
    }
}
