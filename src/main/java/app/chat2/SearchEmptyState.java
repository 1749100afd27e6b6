/*
 * UiEvent2 singleton without fields; reference it through INSTANCE.
 */
package app.chat2;

public final class SearchEmptyState extends UiEvent2 {
    public static final SearchEmptyState INSTANCE = new SearchEmptyState();
}
