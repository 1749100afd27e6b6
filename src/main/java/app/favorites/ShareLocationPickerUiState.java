/*
 * Immutable state for a picker that shares a location: loading and sharing flags, the friend and
 * group lists, and an optional error. copy$default builds a changed copy, taking each field from
 * its argument or, when its mask bit is set, from the existing state; equality and hashing cover
 * all five fields.
 */
package app.favorites;

import app.chat.p3_2;

import java.util.List;

public final class ShareLocationPickerUiState {
    public final String error;
    public final List friends;
    public final List groups;
    public final boolean isLoading;
    public final boolean isSharing;

    /**
     * friends and groups pass through p3_2.p with their names; error may be null.
     */
    public ShareLocationPickerUiState(boolean isLoading, boolean isSharing, List friends, List groups, String error) {
        p3_2.p(friends, "friends");
        p3_2.p(groups, "groups");
        this.isLoading = isLoading;
        this.isSharing = isSharing;
        this.friends = friends;
        this.groups = groups;
        this.error = error;
    }

    /**
     * Mask bits: 1 isLoading, 2 isSharing, 4 friends, 8 groups, 16 error. Example: mask 29, which
     * is every bit but 2, with isSharing true gives a copy that differs only in isSharing.
     */
    public static ShareLocationPickerUiState copy$default(ShareLocationPickerUiState shareLocationPickerUiState, boolean isLoading, boolean isSharing, List friends, List groups, String error, int mask) {
        if ((mask & 1) != 0) {
            isLoading = shareLocationPickerUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            isSharing = shareLocationPickerUiState.isSharing;
        }
        if ((mask & 4) != 0) {
            friends = shareLocationPickerUiState.friends;
        }
        if ((mask & 8) != 0) {
            groups = shareLocationPickerUiState.groups;
        }
        if ((mask & 16) != 0) {
            error = shareLocationPickerUiState.error;
        }
        p3_2.p(friends, "friends");
        p3_2.p(groups, "groups");
        return new ShareLocationPickerUiState(isLoading, isSharing, friends, groups, error);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareLocationPickerUiState)) {
            return false;
        }
        ShareLocationPickerUiState shareLocationPickerUiState = (ShareLocationPickerUiState) other;
        return this.isLoading == shareLocationPickerUiState.isLoading && this.isSharing == shareLocationPickerUiState.isSharing && p3_2.h(this.friends, shareLocationPickerUiState.friends) && p3_2.h(this.groups, shareLocationPickerUiState.groups) && p3_2.h(this.error, shareLocationPickerUiState.error);
    }

    @Override
    public final int hashCode() {
        int hash = ((((((Boolean.hashCode(this.isLoading) * 31) + Boolean.hashCode(this.isSharing)) * 31) + this.friends.hashCode()) * 31) + this.groups.hashCode()) * 31;
        String error = this.error;
        // A null error adds 0 to the hash.
        return hash + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        return "ShareLocationPickerUiState(isLoading=" + this.isLoading + ", isSharing=" + this.isSharing + ", friends=" + this.friends + ", groups=" + this.groups + ", error=" + this.error + ")";
    }
}
