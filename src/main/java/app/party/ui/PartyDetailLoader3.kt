/*
 * Fetches the party detail for the view model's partyId and, on success, copies it into
 * detailState.
 */
package app.party.ui

import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.ui.party.PartyDetailViewModel
import db.PartyRepository
import kotlinx.coroutines.flow.update

/** 加载派对详情，成功时写入界面状态 */
class PartyDetailLoader3(
    private val viewModel: PartyDetailViewModel,
) {
    suspend operator fun invoke() {
        // Failures are ignored, so partyDetail keeps its old value; a null detail on success still
        // replaces it.
        viewModel.partyRepository.getPartyDetail(viewModel.partyId)
            .onSuccess { detail: PartyDetailInfo? ->
                viewModel.detailState.update { it.copy(partyDetail = detail) }
            }
    }
}
