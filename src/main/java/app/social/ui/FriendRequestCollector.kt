/*
 * Fetches the pending friend-request and party-invitation counts concurrently, then stores both in
 * the UI state.
 */
package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

/** 加载未处理好友请求数和未处理派对邀请数。 */
internal class FriendRequestCollector(private val viewModel: FriendRequestViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val friendCountDeferred = scope.async { FriendRequestBadgeLoader(viewModel) }
        val partyCountDeferred = scope.async { FriendRequestCountFetcher(viewModel) }

        val friendCount = friendCountDeferred.await()
        val partyCount = partyCountDeferred.await()

        // Both counts are written only after both awaits, in one update, so neither appears alone;
        // if a load throws, await rethrows it and nothing is written.
        viewModel._uiState.update {
            it.copy(
                pendingCount = friendCount,
                pendingPartyInvitationCount = partyCount
            )
        }
    }
}
