/*
 * Leaves the party optimistically: the state is marked busy and shows one fewer participant before
 * the repository call, then it is reloaded on success or restored on failure.
 */
package app.party.ui

import app.cache.ImageCompressor
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailError
import events.DetailMessage
import kotlinx.coroutines.flow.update

internal suspend fun PartyDetailViewModel.leaveParty() {
    detailState.update { it.copy(isOperating = true) }
    // Snapshot taken before the optimistic edit so onFailure can put back exactly what was shown.
    val previousInfo = detailState.value.partyDetail
    // 立即更新本地人数（乐观更新）: one fewer, and no longer joined (the join button shows again)
    detailState.update {
        val detail = it.partyDetail
        // maxOf clamps the count, so 0 stays 0 instead of -1.
        it.copy(partyDetail = detail?.copy(currentParticipants = maxOf(0, detail.currentParticipants - 1), isJoined = false))
    }
    partyRepository.leaveParty(partyId)
        .onSuccess {
            detailState.update { it.copy(isOperating = false) }
            PartyDetailLoader3(this)()
            events.emit(DetailMessage("已退出酒局"))
        }
        .onFailure { error ->
            // 回滚乐观更新
            detailState.update { it.copy(isOperating = false, partyDetail = previousInfo) }
            events.emit(DetailError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
        }
}
