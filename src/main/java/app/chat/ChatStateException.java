/*
 * Checked exception with a message; the one-argument form runs ChatUtils.checkParameterNotNull on
 * it after super.
 */
package app.chat;

public final class ChatStateException extends Exception {
    public ChatStateException(String s) {
        super(s);
        ChatUtils.checkParameterNotNull(s, "message");
    }

    public ChatStateException(String s, int i) {
        super(s);
    }
}
