/*
 * Renames a group optimistically. It writes the new name and sets isUpdatingGroup in the view
 * model's UI state, then awaits UpdateGroupCoroutine. On success it clears the flag and emits a
 * confirmation message. On failure it puts back the captured old name and emits an error text.
 */
package app.chat2

import app.chat.GroupRepositoryImpl
import app.chat.UpdateGroupCoroutine
import app.cache.ImageCompressor
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class GroupRenameCoroutine(
    val viewModel: GroupViewModel,
    val groupId: Long,
    val newName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The old name is read before the optimistic update so that the failure branch can restore
        // it. When no detail or name is loaded, it is null and a failure leaves groupDetail
        // unchanged.
        val oldName = viewModel.uiState.value.groupDetail?.name
        val stateFlow = viewModel.uiState
        // Shows the new name right away; the old one is put back if the update fails
        stateFlow.update { prev ->
            prev.copy(
                groupDetail = prev.groupDetail?.copy(name = newName),
                isUpdatingGroup = true
            )
        }
        val result = UpdateGroupCoroutine(viewModel.groupRepository as GroupRepositoryImpl, groupId, newName, null)()
        // Both branches reset isUpdatingGroup to false before emitting, so the state is settled
        // before the message event is sent.
        result.fold(
            onSuccess = {
                stateFlow.update { prev ->
                    prev.copy(isUpdatingGroup = false)
                }
                viewModel.eventChannel.emit(ShowMessage("群名称已修改"))
            },
            onFailure = { error ->
                val fallbackName = oldName
                stateFlow.update { prev ->
                    prev.copy(
                        groupDetail = if (fallbackName != null)
                            prev.groupDetail?.copy(name = fallbackName)
                        else
                            prev.groupDetail,
                        isUpdatingGroup = false
                    )
                }
                viewModel.eventChannel.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
            }
        )
    }

}
