package app.chat

class InvitationFlowCollector(
    private val viewModel: MessageRepository,
) {
    // The shared flow never completes, so this suspends until the caller is cancelled.
    public suspend fun collectInvitations() {
        // Runs in the caller's coroutine; cancelling it stops event delivery.
        viewModel.messageSender.messageAckFlow.collect(AckCollector(viewModel))
    }
}
