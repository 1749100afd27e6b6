package app.chat2

import com.alderex.ui.im.ConversationListViewModel

// Applies conversation events from the message dispatcher to the list state; the collection never ends
internal suspend fun ConversationListCollector3(viewModel: ConversationListViewModel) {
    viewModel.messageDispatcher.conversationEvents.collect { ev ->
        when (ev) {
            is com.alderex.service.MessageDispatcher.ConversationEvent.NewMessage -> {
                // Each branch reads one snapshot of the state and writes back a whole new state. A
                // match keeps its position in the list. An unknown peer is added at the head.
                val st = viewModel._uiState.value
                val c = st.conversations
                // Matches by peerId, and only the first matching entry is updated.
                val idx = c.indexOfFirst { it.peerId == ev.peerId }
                if (idx >= 0) {
                    val conv = c[idx]
                    // A null audioUrl or a blank avatar or name keeps the previous value. Content
                    // and timestamp are always replaced. The unread count is raised to at least 1,
                    // so a stored -3 becomes 1 rather than -2.
                    val updatedConv = conv.copy(
                        audioUrl = ev.audioUrl ?: conv.audioUrl,
                        avatar = ev.avatar.ifBlank { conv.avatar },
                        content = ev.content,
                        unreadCount = (conv.unreadCount + 1).coerceAtLeast(1),
                        lastTimestamp = ev.lastTimestamp,
                        name = ev.name.ifBlank { conv.name },
                    )
                    // A new list is built so the state receives a different list instance.
                    val newList = c.toMutableList()
                    newList[idx] = updatedConv
                    viewModel._uiState.value = st.copy(conversations = newList)
                } else {
                    // The new entry uses peerId as its id and the content as its last message.
                    viewModel._uiState.value = st.copy(
                        conversations = listOf(
                            Conversation(
                                audioUrl = ev.audioUrl,
                                peerId = ev.peerId,
                                avatar = ev.avatar,
                                content = ev.content,
                                channel = ev.channel,
                                id = ev.peerId,
                                lastMessage = ev.content,
                                lastTimestamp = ev.lastTimestamp,
                                name = ev.name,
                                unreadCount = (st.conversations.find { it.peerId == ev.targetId }?.unreadCount ?: 0) + 1
                            )
                        ) + st.conversations
                    )
                }
            }
            is com.alderex.service.MessageDispatcher.ConversationEvent.MessageRecalled -> {
                // Only the first entry with a matching id and a null lastMsgId is changed. A blank
                // preview falls back to a fixed placeholder text.
                val current = viewModel._uiState.value.conversations.toMutableList()
                for (i in current.indices) {
                    if (current[i].id == ev.conversationId && current[i].lastMsgId == null) {
                        current[i] = current[i].copy(
                            lastMessage = ev.preview.ifBlank { "此消息已撤回" },
                            lastMessageType = "TEXT"
                        )
                        break
                    }
                }
                // The state is written even when no entry matched.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    conversations = current
                )
            }

            is com.alderex.service.MessageDispatcher.ConversationEvent.FriendsChanged -> {
                viewModel.loadFriendConversations()
            }
            is com.alderex.service.MessageDispatcher.ConversationEvent.ClearUnread -> {
                val st = viewModel._uiState.value
                val c = st.conversations
                // Only the first entry for the peer with a positive count is reset. When there is
                // none, the state is not written.
                val idx = c.indexOfFirst { it.peerId == ev.peerId && it.unreadCount > 0 }
                if (idx >= 0) {
                    val newList = c.toMutableList()
                    newList[idx] = c[idx].copy(unreadCount = 0)
                    viewModel._uiState.value = st.copy(conversations = newList)
                }
            }
        }
    }
}
