/*
 * Three distinct shared instances created once at class load; the class adds no fields of its own.
 */
package app.party.ui;

import utils.ChatFlowOwner;

public final class PartyTabType extends ChatFlowOwner {
    public static final PartyTabType primary = new PartyTabType();
    public static final PartyTabType secondary = new PartyTabType();
    public static final PartyTabType compact = new PartyTabType();
}
