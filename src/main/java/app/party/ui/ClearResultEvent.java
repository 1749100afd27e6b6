/*
 * Stateless event with one shared INSTANCE; it adds no fields to PartyUiBase.
 */
package app.party.ui;

public final class ClearResultEvent extends PartyUiBase {
    public static final ClearResultEvent INSTANCE = new ClearResultEvent();
}
