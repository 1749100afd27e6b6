/*
 * Event carrying a status id. Equality, hashing and printing use that id alone, so two events for
 * the same status compare equal.
 */
package app.status.ui;

import util.ComposeNodeHelper;

public final class NavigateToDetail extends FieldLeadingIcon {
    public final long statusId;

    public NavigateToDetail(long statusId) {
        this.statusId = statusId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToDetail)) {
            return false;
        }
        NavigateToDetail navigateToDetail = (NavigateToDetail) obj;
        return this.statusId == navigateToDetail.statusId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits; id 5 hashes to 5.
        return Long.hashCode(this.statusId);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.finishToString(new StringBuilder("NavigateToDetail(statusId="), this.statusId, ")");
    }
}
