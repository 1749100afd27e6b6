package app.chat2;

public final class SearchEmptyState extends UiEvent {
    public static final SearchEmptyState INSTANCE = new SearchEmptyState();
}
