/*
 * Checked exception with a message; the one-argument constructor also passes that message to
 * ChatUtils.checkParameterNotNull after calling super.
 */
package app.chat;

public final class ChatNetworkException extends Exception {
    public ChatNetworkException(String s) {
        super(s);
        ChatUtils.checkParameterNotNull(s, "message");
    }

    public ChatNetworkException(String s, int i) {
        super(s);
    }
}
