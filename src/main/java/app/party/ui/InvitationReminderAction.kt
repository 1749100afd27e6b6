/*
 * Sends a reminder to one invitee optimistically. The user id is added to nudgedInviteeIds before
 * the repository call. On success a message event is emitted. On failure the id is removed again
 * and an error is chosen by matching substrings of the failure message.
 */
package app.party.ui

import app.chat.PartyRepositoryImpl
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailError
import events.DetailMessage

suspend fun InvitationReminderAction(
    viewModel: PartyDetailViewModel,
    partyId: Long,
    userId: Long,
) {
    // This compare-and-set loop retries on a fresh snapshot until no concurrent write intervened,
    // so other state changes are not lost.
    do {
        val prev = viewModel.detailState.value
        val newIds = prev.nudgedInviteeIds + userId
    } while (!viewModel.detailState.compareAndSet(prev, prev.copy(nudgedInviteeIds = newIds)))
    val repo = viewModel.partyRepository as PartyRepositoryImpl
    repo.nudgeInvitee(partyId, userId).fold(
        onSuccess = {
            viewModel.events.emit(DetailMessage("已发送提醒"))
        },
        onFailure = { e ->
            do {
                val prev = viewModel.detailState.value
                val newIds = prev.nudgedInviteeIds - userId
            } while (!viewModel.detailState.compareAndSet(prev, prev.copy(nudgedInviteeIds = newIds)))
            val msg = e.message
            when {
                msg != null && msg.contains("24小时") -> viewModel.events.emit(DetailError("24小时内已催促过，请稍后再试"))
                msg != null && msg.contains("无待处理") -> viewModel.events.emit(DetailError("该用户已处理邀请"))
                else -> viewModel.events.emit(DetailError(e.message ?: "操作失败，请稍后重试"))
            }
        },
    )
}
