package app.party.ui

import app.cache.ImageCompressor
import app.chat.PartyRepositoryImpl
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.CoroutineScope

internal class DeclineInviteCoroutine(
    private val model: PartyDetailViewModel,
    private val partyId: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Sets isOperating, calls rejectInvitation, then either sets status to 2 or restores the earlier
     * detail.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val state = model.detailState
        var capturedState: PartyDetailInfo? = null

        // The compare-and-set loop retries against the latest value, so a concurrent state change
        // is never overwritten.
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, current.copy(isOperating = true))) {
                // Read after the flag is set, this detail is what a failure restores.
                capturedState = state.value.partyDetail
                break
            }
        }

        (model.partyRepository as PartyRepositoryImpl).rejectInvitation(partyId).fold(
            onSuccess = { _ ->
                while (true) {
                    // Status 2 is set only when a detail exists. A null detail stays null.
                    val before = state.value
                    if (state.compareAndSet(
                            before,
                            before.copy(
                                isOperating = false,
                                partyDetail = before.partyDetail?.copy(status = 2),
                            ),
                        )
                    ) {
                        break
                    }
                }
                model.events.emit(ShowMessage("已婉拒酒局邀请"))
            },
            onFailure = { error ->
                // Restore the detail captured before the request
                while (true) {
                    val before = state.value
                    if (state.compareAndSet(
                            before,
                            before.copy(
                                isOperating = false,
                                partyDetail = capturedState,
                            ),
                        )
                    ) {
                        break
                    }
                }
                model.events.emit(
                    ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)),
                )
            },
        )
    }
}
