package app.websocket

suspend fun WebSocketManager.emitPayload(payload: WsMessage) {
    // Forwards the payload unchanged to the messageEvents collectors.
    _messageEvents.emit(payload)
}

/**
 * One received frame (WebSocketListener.onMessage): MESSAGE_ACK ends its message's ACK wait and
 * signals Sent; an ERROR naming an in-flight message signals MessageSendFailed; then the frame goes
 * to messageEvents, which MessageDispatcher reads.
 */
class IncomingMessageCoroutine(
    private val manager: WebSocketManager,
    private val message: WsMessage,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (message.resolveType()) {
            MessageType.MESSAGE_ACK -> {
                val msgId = message.data?.get("msg_id")?.asString ?: message.msgId
                manager.ackedMessages += msgId
                manager.inflightMessages.remove(msgId)
                tokenEmitCoroutine(manager, msgId)
            }
            MessageType.ERROR -> manager.inflightMessages.remove(message.msgId)?.let { pending ->
                val reason = MessageFailureReason.companion.fromCode(message.data?.get("code")?.asInt ?: -1)
                errorReconnectCoroutine(manager, message.msgId, message.data?.get("message")?.asString, reason, reason.userMessage, pending)
            }
            else -> {}
        }
        manager.emitPayload(message)
    }
}
