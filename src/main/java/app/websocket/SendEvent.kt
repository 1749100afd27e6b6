package app.websocket

/** What happened to an outgoing chat message: Sending, Sent (server ACK) or MessageSendFailed. */
abstract class SendEvent
