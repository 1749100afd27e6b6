package app.chat2;

/** A one-off event of the conversation list for its snackbar: ShowMessage2 or ShowError3 (written from their declarations). */
public abstract class ChatEvent {
}
