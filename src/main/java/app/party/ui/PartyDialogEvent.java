package app.party.ui;

/**
 * A party event that opens a dialog with a title, a message and a confirm label
 * (PartyUiEventCollector's target 0 puts the three texts in their states and shows the dialog).
 */
public final class PartyDialogEvent extends PartyUiBase {
    public final String title;
    public final String message;
    public final String confirmText;

    public PartyDialogEvent(String title, String message, String confirmText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }
}
