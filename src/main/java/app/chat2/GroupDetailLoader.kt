/*
 * Calls removeGroupCache for groupId on the view model's repository and, if the result succeeds,
 * copies the returned GroupDetailResponse into uiState; a failure leaves uiState unchanged.
 */
package app.chat2

import app.chat.GroupRepositoryImpl
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

/**
 * 群详情加载器：根据 groupId 拉取群详情，成功后写入 uiState。
 */
class GroupDetailLoader(
    private val viewModel: GroupViewModel,
    private val groupId: Long,
) {
    suspend fun load() {
        (viewModel.groupRepository as GroupRepositoryImpl).removeGroupCache(groupId).onSuccess { detail: GroupDetailResponse ->
            viewModel.uiState.update { it.copy(groupDetail = detail) }
        }
    }
}
