package app.party.ui

import app.cache.ImageCompressor
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun PartyDetailViewModel.leaveParty() {
    _detailState.update { it.copy(isOperating = true) }
    // Captured before the decrement, so a failure can restore the exact earlier detail.
    val previousInfo = _detailState.value.partyDetail
    // 立即更新本地人数（乐观更新）
    _detailState.update {
        val detail = it.partyDetail
        // Clamped at zero: 3 becomes 2, 0 stays 0.
        it.copy(partyDetail = detail?.copy(currentParticipants = maxOf(0, detail.currentParticipants - 1)))
    }
    partyRepository.refreshParty(partyId)
        .onSuccess {
            _detailState.update { it.copy(isOperating = false) }
            _events.emit(PartyDetailUiEvent.ShowMessage("已退出酒局"))
        }
        .onFailure { error ->
            // 回滚乐观更新
            _detailState.update { it.copy(isOperating = false, partyDetail = previousInfo) }
            _events.emit(PartyDetailUiEvent.ShowError(ImageCompressor.errorMessageOf("操作失败，请重试", error)))
        }
}
