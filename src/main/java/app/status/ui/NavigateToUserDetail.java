/*
 * StatusDetailEvent carrying a user id. equals and hashCode use only that id, so events for the
 * same user compare equal whichever instance is sent.
 */
package app.status.ui;

import util.ComposeNodeHelper;

public final class NavigateToUserDetail extends StatusDetailEvent {
    public final long userId;

    public NavigateToUserDetail(long userId) {
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToUserDetail)) {
            return false;
        }
        NavigateToUserDetail navigateToUserDetail = (NavigateToUserDetail) obj;
        return this.userId == navigateToUserDetail.userId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits; an id of 1L << 32 hashes to 1.
        return Long.hashCode(this.userId);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.finishToString(new StringBuilder("NavigateToUserDetail(userId="), this.userId, ")");
    }
}
