/*
 * Sends an invitation to each selected friend in turn through the view model's repository, marking
 * each friend invited as soon as their call succeeds. isSheetVisible is set while the loop runs,
 * then cleared along with the selection. Failures do not stop the loop; after it, one message
 * event is emitted and the party is reloaded.
 */
package app.party.ui

import com.alderex.data.remote.model.FriendForInviteInfo
import events.DetailMessage
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun sendInvitesCoroutine(
    viewModel: PartyDetailViewModel,
    selectedIds: Set<Long>,
) {
    viewModel.formState.update { it.copy(isSheetVisible = true) }

    var failure: Exception? = null
    for (userId in selectedIds) {
        try {
            val repo = viewModel.partyRepository
            repo.inviteFriend(
                viewModel.partyId,
                userId,
                viewModel.formState.value.inviteMessage.ifBlank { null }
            ).getOrThrow()
            // Only the friend with this userId is marked, so earlier successes stay shown even
            // when later invites fail.
            viewModel.formState.update { state ->
                state.copy(
                    friends = (state.friends as List<FriendForInviteInfo>).map { f ->
                        if (f.userId == userId) f.copy(isInvited = true) else f
                    }
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of counting it as a failed
            // invite and continuing the loop.
            throw e
        } catch (e: Exception) {
            // Only the first exception is kept: with three ids where the second and third fail,
            // the second's message is the one shown.
            if (failure == null) failure = e
        }
    }

    viewModel.formState.update {
        it.copy(
            isSheetVisible = false,
            selectedFriendIds = emptySet<Long>()
        )
    }
    // The refresh always follows; the success message is shown only when every invite went through.
    val failed = failure
    // With an empty selectedIds set, failure stays null and the success message is still emitted.
    if (failed == null) {
        viewModel.events.emit(DetailMessage("\u9080\u8bf7\u5df2\u53d1\u9001"))
    } else {
        // A first failure without a message emits no event at all.
        failed.message?.let { viewModel.events.emit(DetailMessage(it)) }
    }
    viewModel.loadParty()
}
