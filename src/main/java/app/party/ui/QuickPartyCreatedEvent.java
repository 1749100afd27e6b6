/*
 * Event carrying the id of a newly created party; equality and hash depend only on that id.
 */
package app.party.ui;

import util.ComposeNodeHelper;

public final class QuickPartyCreatedEvent extends PartyUiBase {
    public final long partyId;
    public QuickPartyCreatedEvent(long partyId) {
        this.partyId = partyId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuickPartyCreatedEvent)) return false;
        final QuickPartyCreatedEvent that = (QuickPartyCreatedEvent) other;
        return this.partyId == that.partyId;
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(this.partyId).hashCode();
    }

    public final String toString() {
        // Prints the same CreateSuccess label as PartyCreatedEvent, so the two are told apart by
        // type, not by text.
        final StringBuilder builder = new StringBuilder("CreateSuccess(partyId=");
        return ComposeNodeHelper.appendLongAndBuild(builder, this.partyId, ")");
    }
}
