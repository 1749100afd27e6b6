/*
 * Waits half a second, then sends a TYPING WebSocket message with the session's conversation id
 * through the repository cache store's socket.
 */
package app.chat2

import app.chat.PartyScreenUtils
import app.websocket.WsMessage
import com.google.gson.JsonObject

class TypingIndicatorSender(private val request: ConversationSession) {
    suspend fun send() {
        // The session fields are read only after this wait, so the message carries their values at
        // send time.
        PartyScreenUtils.delay(500)
        val imRepository = request.imRepository
        val pollIntervalMs = request.pollIntervalMs
        imRepository.cacheStore.socket.sendMessage(
            WsMessage("TYPING", data = JsonObject().apply {
                addProperty("conversationId", request.conversationId)
                addProperty("receiverId", pollIntervalMs)
            }))
    }
}
