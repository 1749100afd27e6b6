/*
 * Suspend block that reads the user id and member avatar, reports them through onEvent, launches
 * VipBenefitsLoader, then sends a heartbeat if the session is active.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class AvatarLoader(
    private val viewModel: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    private var userId: Long = 0L

    override suspend fun invoke(scope: CoroutineScope) {
        var avatarUrl: String? = null
        userId = viewModel.tokenManager.getUserId() ?: 0L
        val memberResult = viewModel.userRepository.refreshMembers()
        // If refreshMembers fails, avatarUrl stays null but onEvent still runs, and a missing user
        // id becomes 0L.
        memberResult.onSuccess { profile ->
            avatarUrl = profile.avatarUrl
        }
        viewModel.onEvent(userId, avatarUrl)

        viewModel.scope.launch(block = VipBenefitsLoader(viewModel))

        if (viewModel.active) viewModel.onHeartbeat()
    }
}
