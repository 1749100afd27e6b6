/*
 * Immutable value naming a party by its long id; equality, hash and text form all depend only on
 * partyId.
 */
package app.notification;

import util.ComposeNodeHelper;

public final class PartyDetailRoute extends NotificationData {
    public final long partyId;

    public PartyDetailRoute(long partyId) {
        this.partyId = partyId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartyDetailRoute)) {
            return false;
        }
        if (this.partyId != ((PartyDetailRoute) obj).partyId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so distinct ids can collide:
        // partyId 1 and partyId 4294967296 both hash to 1.
        return Long.hashCode(this.partyId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PartyDetail(partyId=");
        return ComposeNodeHelper.q(sb, this.partyId, ")");
    }
}
