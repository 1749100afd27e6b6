/*
 * Immutable value naming a status item by statusId, with equality, hash and text form depending
 * only on that id.
 */
package app.notification;

import util.ComposeNodeHelper;

public final class StatusDetailRoute extends NotificationData {
    public final long statusId;

    public StatusDetailRoute(long statusId) {
        this.statusId = statusId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusDetailRoute)) {
            return false;
        }
        return this.statusId == ((StatusDetailRoute) other).statusId;
    }

    @Override
    public final int hashCode() {
        // For ids from 0 to below 2^31 the hash is the id itself, so statusId 42 hashes to 42;
        // larger ids fold their high 32 bits in.
        return Long.hashCode(this.statusId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StatusDetail(statusId=");
        return ComposeNodeHelper.q(sb, this.statusId, ")");
    }
}
