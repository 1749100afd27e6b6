/*
 * Immutable value naming a user profile by userId, with equality, hash and text form depending
 * only on that id.
 */
package app.notification;

import util.ComposeNodeHelper;

public final class ProfileRoute extends NotificationData {
    public final long userId;

    public ProfileRoute(long userId) {
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileRoute)) {
            return false;
        }
        return this.userId == ((ProfileRoute) other).userId;
    }

    @Override
    public final int hashCode() {
        // The hash folds the high 32 bits of the id into the low ones, so userId 5 hashes to 5.
        return Long.hashCode(this.userId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Profile(userId=");
        return ComposeNodeHelper.q(sb, this.userId, ")");
    }
}
