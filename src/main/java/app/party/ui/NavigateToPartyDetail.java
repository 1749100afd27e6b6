/*
 * UI event asking to open a party detail by id; two events with the same id are equal and hash
 * alike, whatever instance they are.
 */
package app.party.ui;

import util.ComposeNodeHelper;

public final class NavigateToPartyDetail extends PartyUiEvent {
    public final long partyId;
    public NavigateToPartyDetail(long partyId) {
        this.partyId = partyId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigateToPartyDetail)) return false;
        final NavigateToPartyDetail that = (NavigateToPartyDetail) other;
        return this.partyId == that.partyId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low halves, so ids 1 and 4294967296 share hash 1 while
        // equals still separates them.
        return Long.valueOf(this.partyId).hashCode();
    }

    public final String toString() {
        final StringBuilder builder = new StringBuilder("NavigateToPartyDetail(partyId=");
        return ComposeNodeHelper.appendLongAndBuild(builder, this.partyId, ")");
    }
}
