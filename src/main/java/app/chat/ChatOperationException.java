/*
 * Checked exception that only carries a message string, handed straight to Exception.
 */
package app.chat;

public final class ChatOperationException extends Exception {
    public ChatOperationException(String s) {
        super(s);
    }
}
