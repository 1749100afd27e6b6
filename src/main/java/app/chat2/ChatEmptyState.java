/*
 * Stateless UiEvent2 singleton; callers share the one INSTANCE.
 */
package app.chat2;

public final class ChatEmptyState extends UiEvent2 {
    public static final ChatEmptyState INSTANCE = new ChatEmptyState();
}
