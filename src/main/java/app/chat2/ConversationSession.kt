package app.chat2

import app.storage.TokenEventBus
import com.alderex.data.remote.model.ChatMessageEvent
import db.ImRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The open conversation's link to the socket: the collectors that the view model launches on [scope]
 * (messages, read receipts, typing, send results, server errors, friend removal, session end) hand
 * their events to the callbacks below, which write the chat screen's state.
 */
class ConversationSession(
    @JvmField val scope: CoroutineScope,
    @JvmField val imRepository: ImRepository,
    @JvmField val messageRepository: MediaSaver,
    @JvmField val sessionManager: TokenEventBus,
    @JvmField val conversationId: String,
    /** The chat partner's user id (typing events and the typing signal name it). */
    @JvmField val pollIntervalMs: Long,
    /** The group's id (0 in a one-to-one chat). */
    @JvmField val groupIdProvider: () -> Any?,
    /** The conversation's message list changed. */
    @JvmField val onSendText: (Any?) -> Unit,
    /** The partner is typing, or stopped. */
    @JvmField val typing: (Any?) -> Unit,
    /** A read receipt: conversation id, last read message id, current user id, reader id. */
    @JvmField val onPin: (Any?, Any?, Any?, Any?) -> Unit,
    /** A notice to show (a message was revoked). */
    @JvmField val onTyping: suspend (Any?) -> Unit,
    /** The server asks for real-name authentication. */
    @JvmField val onEdit: suspend () -> Unit,
    /** A message failed: its id and the reason. */
    @JvmField val onReact: (Any?, Any?) -> Unit,
    /** Error 3011 arrived. */
    @JvmField val onForward: suspend () -> Unit,
    /** The partner removed the user: the three steps, in this order. */
    @JvmField val onComplete: suspend () -> Unit,
    /** The session ended: the error state is cleared for the navigation. */
    @JvmField val onStart: () -> Any?,
    @JvmField val onDelete: () -> Any?,
    @JvmField val onStop: () -> Any?,
) {
    /** The current user's id, which the revoke and read-receipt checks compare with. */
    @JvmField val onLoadMore: () -> Any? = { messageRepository.currentUserIdProvider.invoke() }

    /** Set once error 3011 has been handled. */
    @JvmField var isActive = false

    /** The typing signal still waiting out its pause; each keystroke cancels it and starts another. */
    @JvmField var typingJob: Job? = null

    /** Tells the partner that the user is typing (TypingIndicatorSender: one TYPING after 500 ms). */
    suspend fun sendTyping() = TypingIndicatorSender(this).send()

    /** A message reached this open conversation over the socket: it counts as read. */
    suspend fun handleRealtimeEvent(event: ChatMessageEvent) {
        if (event.conversationId == conversationId) imRepository.markConversationRead(conversationId)
    }
}
