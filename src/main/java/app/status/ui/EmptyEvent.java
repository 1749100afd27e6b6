/*
 * A UI event that carries no data; code shares the single INSTANCE.
 */
package app.status.ui;

public final class EmptyEvent extends UiEvent {
    public static final EmptyEvent INSTANCE = new EmptyEvent();
}
