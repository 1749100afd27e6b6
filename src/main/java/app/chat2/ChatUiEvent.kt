package app.chat2

/** Chat screen events without a class of their own: a card message to send, by its address. */
sealed class ChatUiEvent : ChatAction() {
    class SendCardMessage(val url: String) : ChatUiEvent()
}
