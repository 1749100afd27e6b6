/*
 * Collects the web socket client's event stream and turns each event into a local state change on
 * the message repository. Connection events set the connection status. On authentication, pending
 * messages read from the DAO are resent one by one. Acks, read receipts and recalls update stored
 * messages by local or server id. Typing and group message events go to repository methods, and
 * events of any other type are ignored.
 */
package app.chat

class CollectMessagesCoroutine(
    private val repo: MessageRepository
) {
    /**
     * collect suspends until the stream ends, so this call occupies its coroutine for the whole
     * connection. Events are handled one at a time, in order. An exception from any unguarded
     * branch below propagates out and ends collection.
     */
    suspend operator fun invoke(): Unit = repo.webSocketClient.client.collect { frame ->
            when (frame) {
                is ConnectionState.Connecting -> repo._connectionState.value = ConnectionStatus.CONNECTING
                is ConnectionState.Connected -> repo._connectionState.value = ConnectionStatus.CONNECTED
                is ConnectionState.Authenticated -> {
                    repo._connectionState.value = ConnectionStatus.AUTHENTICATED
                    val pending = repo.messageDao.getPendingMessages(20)
                    pending.forEach { msg ->
                        try {
                            // Each send has its own try, so one failure does not stop the rest of
                            // the loop. A null content is sent as an empty string, and the reply
                            // target is the stored server message id.
                            repo.webSocketClient.send(
                                msgId = msg.msgId,
                                receiverId = msg.receiverId,
                                content = msg.content ?: "",
                                isBurned = msg.isBurned,
                                burnSeconds = msg.burnSeconds,
                                conversationId = msg.conversationId,
                                replyToMsgId = msg.replyToServerMsgId,
                                extra = msg.extraData
                            )
                        } catch (e: Exception) {
                            // The message stays pending and is retried on the next authentication
                        }
                    }
                }
                is ConnectionState.ChatMessage -> {
                    val localMsgId = frame.localMsgId
                    // Frames without a local id are skipped. Otherwise updateMsgId links the local
                    // record to the server msgId and creation time.
                    if (localMsgId != null) {
                        repo.updateMsgId(localMsgId, frame.msgId, frame.createdAt)
                    }
                }
                is ConnectionState.AckReceived -> {
                    val localMsgId = frame.ackData.localMsgId
                    // Acks with a null or empty local id are dropped entirely, status update
                    // included.
                    if (!localMsgId.isNullOrEmpty()) {
                        repo.messageStore.updateMessageAck(
                            localMsgId = localMsgId,
                            msgId = frame.ackData.msgId,
                            serverMsgId = frame.ackData.serverMsgId,
                            createdAt = frame.ackData.createdAt
                        )
                        // The ack ids are stored first. The status is then raised only for
                        // DELIVERED or READ, and any other ack type leaves it unchanged.
                        when (frame.ackData.ackType) {
                            AckType.DELIVERED -> repo.messageStore.updateMessageStatus(localMsgId, MessageStoreStatus.DELIVERED)
                            AckType.READ -> repo.messageStore.updateMessageStatus(localMsgId, MessageStoreStatus.READ)
                            else -> { /* SENT 已在 ChatMessage 处理 */ }
                        }
                    }
                }
                is ConnectionState.GroupMessageAckReceived -> {
                    val localMsgId = frame.ackData.localMsgId
                    if (!localMsgId.isNullOrEmpty()) {
                        repo.messageStore.updateMessageAck(
                            localMsgId = localMsgId,
                            msgId = frame.ackData.msgId,
                            serverMsgId = frame.ackData.serverMsgId,
                            createdAt = frame.ackData.createdAt
                        )
                        // Group acks always set SENT here, with no delivered or read step.
                        repo.messageStore.updateMessageStatus(localMsgId, MessageStoreStatus.SENT)
                    }
                }
                is ConnectionState.ReadReceipt -> {
                    frame.msgIds.forEach { msgId ->
                        val count = repo.messageDao.updateMessageReadByMsgId(msgId)
                        // The store is touched only when the DAO reports a positive count, so ids
                        // with no matching local row are ignored.
                        if (count > 0) {
                            // Receipts carry server ids, but updateMessageStatus takes a local id,
                            // so the local id is looked up first.
                            val localMsgId = repo.messageDao.getLocalMsgIdByServerMsgId(msgId)
                            if (localMsgId != null) {
                                repo.messageStore.updateMessageStatus(localMsgId, MessageStoreStatus.READ)
                            }
                        }
                    }
                }
                is ConnectionState.TypingEvent -> {
                    repo.handleTyping(frame.isTyping, frame.conversationId)
                }
                is ConnectionState.MessageRecalled -> {
                    repo.messageDao.recallMessageByMsgId(frame.msgId)
                }
                is ConnectionState.GroupMessageReceived -> {
                    repo.handleIncomingGroupMessage(frame)
                }
                else -> { }
            }
        }
}
