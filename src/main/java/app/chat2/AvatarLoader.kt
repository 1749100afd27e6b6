package app.chat2

import kotlinx.coroutines.launch

private class AvatarLoader(private val viewModel: ChatSessionManager) {
    private var userId: Long = 0L

    suspend fun load() {
        var avatarUrl: String? = null
        userId = viewModel.tokenManager.getUserId() ?: 0L
        val memberResult = viewModel.userRepository.refreshMembers()
        // On failure avatarUrl stays null, but onEvent still runs.
        memberResult.onSuccess { profile ->
            avatarUrl = profile.avatarUrl
        }
        viewModel.onEvent(userId, avatarUrl)

        // Launched separately so the heartbeat does not wait for it.
        viewModel.scope.launch { VipBenefitsLoader(viewModel).load() }

        if (viewModel.active) viewModel.onHeartbeat()
    }
}
