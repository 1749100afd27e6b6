/*
 * Two steps: SELECT_FRIENDS has ordinal 0, FILL_FORM ordinal 1.
 */
package app.party.ui;

public enum QuickPartyStep {
    SELECT_FRIENDS,
    FILL_FORM
}
