/*
 * Stateless event with one shared INSTANCE and no fields of its own.
 */
package app.party.ui;

public final class RealNameRequiredEvent extends PartyUiBase {
    public static final RealNameRequiredEvent INSTANCE = new RealNameRequiredEvent();
}
