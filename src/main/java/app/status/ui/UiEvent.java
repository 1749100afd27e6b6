/*
 * Empty base class extended by ShowError, ShowMessage, ShowVipUpgrade and the other UI events.
 */
package app.status.ui;

public abstract class UiEvent {
}
