/*
 * Effect that carries the id of the party to open; equality, hash and text all depend on that one
 * id.
 */
package app.party.ui;

import util.ComposeNodeHelper;

public final class NavigateToDetail extends PartyEffect {
    public final long partyId;
    public NavigateToDetail(long partyId) {
        this.partyId = partyId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigateToDetail)) return false;
        final NavigateToDetail that = (NavigateToDetail) other;
        return this.partyId == that.partyId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low halves, so ids 1 and 4294967296 both hash to 1 while
        // equals still tells them apart.
        return Long.valueOf(this.partyId).hashCode();
    }

    public final String toString() {
        final StringBuilder builder = new StringBuilder("NavigateToDetail(partyId=");
        return ComposeNodeHelper.appendLongAndBuild(builder, this.partyId, ")");
    }
}
