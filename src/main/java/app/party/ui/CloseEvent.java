/*
 * A UiEvent subtype with no fields, exposed as one shared INSTANCE.
 */
package app.party.ui;

public final class CloseEvent extends UiEvent {
    public static final CloseEvent INSTANCE = new CloseEvent();
}
