package app.chat2

/**
 * This never returns while the flow is active. Each refresh emission reloads the chat data.
 */
private suspend fun ChatViewModel.collectVipRefresh() {
    vipRepository.refreshFlow.collect { refreshChatData() }
}
