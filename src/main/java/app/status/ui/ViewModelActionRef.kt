/*
 * A single callable stands in for several view-model actions, chosen by the kind number fixed at
 * construction. invoke casts the receiver to the view model that kind expects, so a mismatched
 * receiver and kind throws ClassCastException. Some kinds share one action: 2 and 3, 7 and 9, and
 * every kind not matched earlier falls to the final branch.
 */
package app.status.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ViewModelActionRef(private val receiver: ViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { // NearbyViewModel::refresh
                val vm = receiver as com.alderex.ui.status.NearbyViewModel
                vm.state.update { it.copy(isRefreshing = true) }
                vm.startLocationListening()
            }
            1 -> (receiver as com.alderex.ui.status.NearbyViewModel).loadNearbyUsers()
            2, 3 -> (receiver as com.alderex.ui.status.PublishStatusViewModel).publishStatus()
            4 -> (receiver as com.alderex.ui.status.PublishStatusViewModel).dismissAuditDialog()
            5 -> { // PublishStatusViewModel::retakePhoto
                val vm = receiver as com.alderex.ui.status.PublishStatusViewModel
                vm.state.update { it.copy(selectedPhotos = emptyList(), showAuditDialog = false, auditState = AuditStatus.NONE) }
                // The launch runs on viewModelScope, so it is cancelled together with the view
                // model.
                vm.viewModelScope.launch { PublishEventCoroutine2(vm) }
            }
            6 -> { // StatusDetailViewModel::hideReportDialog
                val vm = receiver as StatusDetailViewModel
                vm.uiState.update { it.copy(showReportDialog = false) }
            }
            7, 9 -> (receiver as StatusDetailViewModel).hideDeleteCommentDialog()
            8 -> { // confirmDeleteComment
                val vm = receiver as StatusDetailViewModel
                val state = vm.uiState
                // With no comment pending deletion, the action returns and changes nothing.
                val c = state.value.commentToDelete ?: return
                // 重置对话框状态
                vm.hideDeleteCommentDialog()
                val commentId = c.id
                // The list from before the optimistic removal is passed to StatusDetailLoader3
                // together with the old status.
                val oldList = state.value.comments
                // A missing status, or a status id of 0 or below, falls back to vm.statusId. For
                // example, a status id of 0 with vm.statusId 42 uses 42.
                val statusId = state.value.status?.id?.takeIf { it > 0 } ?: vm.statusId
                // 乐观移除
                state.update { it.copy(comments = CommonUtils.removeCommentFromList(vm, it.comments, commentId)) }
                val st = state.value.status
                if (st != null) {
                    // The count is clamped at zero, so a status showing 0 comments stays at 0
                    // instead of becoming -1.
                    val newCount = maxOf(0, st.commentCount - 1)
                    state.update { it.copy(status = st.copy(commentCount = newCount)) }
                    vm.viewModelScope.launch { vm.statusDetailLoadCoroutine(statusId, newCount) }
                }
                vm.viewModelScope.launch { StatusDetailLoader3(vm, commentId, st, oldList, statusId) }
            }
            10 -> { // StatusDetailViewModel::hideAppealDialog
                val vm = receiver as StatusDetailViewModel
                vm.uiState.update { it.copy(showAppealDialog = false) }
            }
            else -> (receiver as StatusDetailViewModel).hideDeleteStatusDialog() // kind 11, 12
        }
    }
}
