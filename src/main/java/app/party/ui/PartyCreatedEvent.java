/*
 * Event carrying the id of a newly created party; equality and hash use only that id, and toString
 * prints it under the CreateSuccess label.
 */
package app.party.ui;

import util.ComposeNodeHelper;

public final class PartyCreatedEvent extends PartyUiBase {
    public final long partyId;
    public PartyCreatedEvent(long partyId) {
        this.partyId = partyId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PartyCreatedEvent)) return false;
        final PartyCreatedEvent that = (PartyCreatedEvent) other;
        return this.partyId == that.partyId;
    }

    @Override
    public final int hashCode() {
        // Ids 1 and 4294967296 hash the same through Long's XOR of the two halves; equals still
        // tells them apart.
        return Long.valueOf(this.partyId).hashCode();
    }

    public final String toString() {
        final StringBuilder builder = new StringBuilder("CreateSuccess(partyId=");
        return ComposeNodeHelper.appendLongAndBuild(builder, this.partyId, ")");
    }
}
