/*
 * Hands the message string to the repository's read-ack emission.
 */
package app.websocket

suspend fun MessageDispatcher.emitMessage(message: String) {
    repository.emitMessageReadAck(message)
}
