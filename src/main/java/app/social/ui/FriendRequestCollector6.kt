package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

/** The party invitations waiting for my answer, loaded when the request page opens. */
internal class FriendRequestCollector6(private val viewModel: FriendRequestViewModel) {
    suspend fun invoke() = LoadPendingInvitationsJob(viewModel)()
}
