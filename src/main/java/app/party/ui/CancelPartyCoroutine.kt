/*
 * Cancels the party shown by a detail view model. It marks the state busy, calls the repository,
 * and turns the outcome into an audit status plus UI events.
 */
package app.party.ui

import androidx.lifecycle.viewModelScope
import app.error.ErrorHelper as ErrorMessageResolver
import events.DetailClosed
import app.chat.ErrorResult2
import com.alderex.data.remote.model.CancelPartyResponse
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CancelPartyCoroutine(viewModel: PartyDetailViewModel) {
    // Set before the call. The success and failure paths both clear it first, so the flag drops
    // whatever the result.
    viewModel.detailState.update { it.copy(isOperating = true) }
    viewModel.partyRepository.cancelParty(viewModel.partyId)
        .onSuccess { response: CancelPartyResponse ->
            viewModel.detailState.update { it.copy(isOperating = false) }
            // Only the vote branch falls through to the reload below. The other branches return
            // from the whole function, which the inline lambda allows.
            when (response.cancelType) {
                "CANCEL_VOTE_INITIATED" -> {
                    viewModel._nullableState.value = AuditStatus.VOTING
                    viewModel.events.emit(ShowMessage("已发起取消投票，等待成员确认"))
                }

                "CANCEL_DIRECT" -> {
                    viewModel._nullableState.value = AuditStatus.CANCELLED
                    viewModel.events.emit(ShowMessage("酒局已取消"))
                    viewModel.events.emit(DetailClosed.INSTANCE)
                    return
                }

                else -> {
                    // A blank server message falls back to the fixed failure text.
                    viewModel.events.emit(ShowError(if (response.message.isBlank()) "取消失败" else response.message))
                    return
                }
            }

            // 投票已发起，重新加载详情
            viewModel.viewModelScope.launch { PartyDetailLoader3(viewModel)() }
        }.onFailure { e ->
            viewModel.detailState.update { it.copy(isOperating = false) }
            // Null when the failure is not an ErrorResult2, which sends it to the generic branch.
            val code = (e as? ErrorResult2)?.code
            when (code) {
                4021 -> {
                    viewModel._nullableState.value = AuditStatus.CONSENT_REQUIRED
                    viewModel.events.emit(ShowError("距开始不足4小时，取消需全员同意"))
                }

                else -> viewModel.events.emit(ShowError(ErrorMessageResolver.errorMessageOf("操作失败，请重试", e)))
            }
        }
}

/** What a cancel left pending on the party, kept in the view model's nullable state. */
enum class AuditStatus { VOTING, CANCELLED, CONSENT_REQUIRED }
