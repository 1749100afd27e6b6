package app.social.ui

import app.compose.scope.ComposeUtils
import com.alderex.ui.social.FriendRequestViewModel
import kotlin.coroutines.cancellation.CancellationException

class MarkAllRequestsReadAction(private val viewModel: FriendRequestViewModel) {
    suspend fun invoke() {
        try {
            viewModel.notificationApi.markAllAsRead()
            // RefreshBell is sent only after markAllAsRead returns; any exception skips it, and
            // exceptions other than cancellation are only logged.
            viewModel.requestChannel.send(RefreshBell.instance)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ComposeUtils.logWarning("markAllAsRead error: ", e.message, "FriendRequestVM")
        }
    }
}
