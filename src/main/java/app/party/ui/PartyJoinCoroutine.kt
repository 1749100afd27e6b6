/*
 * Joins the current party. It marks the screen busy, shows the join at once, then calls the
 * repository. On success it reloads the detail and emits a message. On failure it puts back the
 * earlier detail and emits either a dialog request or an error event.
 */
package app.party.ui

import app.cache.ImageCompressor
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailDialogRequested
import events.DetailError
import events.DetailMessage
import kotlinx.coroutines.flow.update

internal class PartyJoinCoroutine(private val viewModel: PartyDetailViewModel) {
    suspend fun join() {
        viewModel.detailState.update { it.copy(isOperating = true) }
        // Taken after isOperating is set, so only partyDetail is restored from it on failure.
        // isOperating is reset on its own.
        val wasJoined = viewModel.detailState.value.partyDetail
        // Optimistic update; the previous detail is restored if the request fails
        viewModel.detailState.update {
            // If partyDetail is null it stays null, and nothing is shown optimistically.
            it.copy(
                partyDetail = it.partyDetail?.copy(
                    currentParticipants = it.partyDetail.currentParticipants + 1,
                    isJoined = true
                )
            )
        }
        viewModel.partyRepository.joinParty(viewModel.partyId)
            .onSuccess {
                viewModel.detailState.update { it.copy(isOperating = false) }
                // The detail is read again, so its people and count are the server's.
                PartyDetailLoader3(viewModel)()
                viewModel.events.emit(DetailMessage("加入成功"))
            }
            .onFailure { e ->
                viewModel.detailState.update {
                    it.copy(isOperating = false, partyDetail = wasJoined)
                }
                // A null message becomes empty, so it can never match and falls to the generic
                // error.
                val msg = e.message.orEmpty()
                if (msg.contains("实名认证")) {
                    viewModel.events.emit(DetailDialogRequested.INSTANCE)
                } else {
                    // errorMessageOf receives a default text along with the exception.
                    viewModel.events.emit(DetailError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
                }
            }
    }
}
