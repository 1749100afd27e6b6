/*
 * Immutable snapshot of a nearby-users screen: loading flags, the user list with its paging
 * position, an error text, the last coordinates, and flags for visibility, location and
 * permission. Fields are final, so a change means building a new instance, for example through
 * copy$default, which keeps every field whose mask bit is set. equals, hashCode and toString each
 * cover all fourteen fields, so two snapshots holding the same values compare equal and hash
 * alike.
 */
package app.status.ui;

import hashing.HashHelper;
import intrinsics.Intrinsics;

import java.util.List;

public final class NearbyUiState {
    /**
     * May be null; equals compares it through areEqual and hashCode counts null as 0.
     */
    public final String error;
    public final boolean hasLocation;
    public final boolean hasMore;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    public final boolean isRefreshing;
    public final boolean isTogglingVisibility;
    public final boolean isUpdatingLocation;
    public final boolean isVisible;
    /**
     * Latitude and longitude are boxed Doubles, so each may be null on its own; null hashes as 0.
     */
    public final Double currentLatitude;
    public final Double currentLongitude;
    public final boolean permissionRequested;
    public final int page;
    /**
     * Both the constructor and copy$default pass this to checkNotNullParameter.
     */
    public final List users;

    public NearbyUiState(boolean isLoading, boolean isRefreshing, boolean isLoadingMore, boolean isUpdatingLocation, boolean isTogglingVisibility, List users, int page, boolean hasMore, String error, Double currentLatitude, Double currentLongitude, boolean isVisible, boolean hasLocation, boolean permissionRequested) {
        Intrinsics.checkNotNullParameter(users, "users");
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
        this.isUpdatingLocation = isUpdatingLocation;
        this.isTogglingVisibility = isTogglingVisibility;
        this.users = users;
        this.page = page;
        this.hasMore = hasMore;
        this.error = error;
        this.currentLatitude = currentLatitude;
        this.currentLongitude = currentLongitude;
        this.isVisible = isVisible;
        this.hasLocation = hasLocation;
        this.permissionRequested = permissionRequested;
    }

    // Copies the state; every field whose bit is set in mask is taken from the source instead of the argument.
    public static NearbyUiState copy$default(NearbyUiState nearbyUiState, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, boolean isUpdatingLocation, boolean isTogglingVisibility, List users, int page, boolean hasMore, String error, Double currentLatitude, Double currentLongitude, boolean isVisible, boolean hasLocation, boolean permissionRequested, int mask) {
        // The bits follow constructor order, from 1 for isLoading up to 0x2000 for
        // permissionRequested. Example: mask 0x20 | 0x40 = 0x60 keeps users and page from the
        // source and takes the other twelve values from the arguments, while mask 0 takes every
        // value from the arguments.
        boolean newIsLoading = (mask & 1) != 0 ? nearbyUiState.isLoading : isLoading;
        boolean newIsRefreshing = (mask & 2) != 0 ? nearbyUiState.isRefreshing : isRefreshing;
        boolean newIsLoadingMore = (mask & 4) != 0 ? nearbyUiState.isLoadingMore : isLoadingMore;
        boolean newIsUpdatingLocation = (mask & 8) != 0 ? nearbyUiState.isUpdatingLocation : isUpdatingLocation;
        boolean newIsTogglingVisibility = (mask & 0x10) != 0 ? nearbyUiState.isTogglingVisibility : isTogglingVisibility;
        List newUsers = (mask & 0x20) != 0 ? nearbyUiState.users : users;
        int newPage = (mask & 0x40) != 0 ? nearbyUiState.page : page;
        boolean newHasMore = (mask & 0x80) != 0 ? nearbyUiState.hasMore : hasMore;
        String newError = (mask & 0x100) != 0 ? nearbyUiState.error : error;
        Double newLatitude = (mask & 0x200) != 0 ? nearbyUiState.currentLatitude : currentLatitude;
        Double newLongitude = (mask & 0x400) != 0 ? nearbyUiState.currentLongitude : currentLongitude;
        boolean newIsVisible = (mask & 0x800) != 0 ? nearbyUiState.isVisible : isVisible;
        boolean newHasLocation = (mask & 0x1000) != 0 ? nearbyUiState.hasLocation : hasLocation;
        boolean newPermissionRequested = (mask & 0x2000) != 0 ? nearbyUiState.permissionRequested : permissionRequested;
        // The check runs on the merged value, so a null users argument passes whenever bit 0x20
        // selects the source list.
        Intrinsics.checkNotNullParameter(newUsers, "users");
        return new NearbyUiState(newIsLoading, newIsRefreshing, newIsLoadingMore, newIsUpdatingLocation, newIsTogglingVisibility, newUsers, newPage, newHasMore, newError, newLatitude, newLongitude, newIsVisible, newHasLocation, newPermissionRequested);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NearbyUiState)) {
            return false;
        }
        NearbyUiState nearbyUiState = (NearbyUiState) obj;
        // Reference fields go through areEqual and primitive fields through ==, and every field
        // must match.
        return this.isLoading == nearbyUiState.isLoading && this.isRefreshing == nearbyUiState.isRefreshing && this.isLoadingMore == nearbyUiState.isLoadingMore && this.isUpdatingLocation == nearbyUiState.isUpdatingLocation && this.isTogglingVisibility == nearbyUiState.isTogglingVisibility && Intrinsics.areEqual(this.users, nearbyUiState.users) && this.page == nearbyUiState.page && this.hasMore == nearbyUiState.hasMore && Intrinsics.areEqual(this.error, nearbyUiState.error) && Intrinsics.areEqual(this.currentLatitude, nearbyUiState.currentLatitude) && Intrinsics.areEqual(this.currentLongitude, nearbyUiState.currentLongitude) && this.isVisible == nearbyUiState.isVisible && this.hasLocation == nearbyUiState.hasLocation && this.permissionRequested == nearbyUiState.permissionRequested;
    }

    @Override
    public final int hashCode() {
        // Fields join in constructor order, starting from isLoading's hash times 31; each inline
        // step below adds a field's hash and then multiplies by 31.
        int hash = HashHelper.hashBoolean(this.isRefreshing, Boolean.hashCode(this.isLoading) * 31, 31);
        hash = HashHelper.hashBoolean(this.isLoadingMore, hash, 31);
        hash = HashHelper.hashBoolean(this.isUpdatingLocation, hash, 31);
        hash = HashHelper.hashBoolean(this.isTogglingVisibility, hash, 31);
        hash = androidx.compose.foundation.layout.a_2.h(this.users, hash, 31);
        hash = HashHelper.hashInt(this.page, hash, 31);
        hash = HashHelper.hashBoolean(this.hasMore, hash, 31);
        String str = this.error;
        // A null error, latitude or longitude contributes 0 instead of throwing.
        hash = (hash + (str == null ? 0 : str.hashCode())) * 31;
        Double latitude = this.currentLatitude;
        hash = (hash + (latitude == null ? 0 : latitude.hashCode())) * 31;
        Double longitude = this.currentLongitude;
        hash = (hash + (longitude != null ? longitude.hashCode() : 0)) * 31;
        hash = HashHelper.hashBoolean(this.isVisible, hash, 31);
        hash = HashHelper.hashBoolean(this.hasLocation, hash, 31);
        // permissionRequested is added last, with no multiply after it.
        return Boolean.hashCode(this.permissionRequested) + hash;
    }

    @Override
    public final String toString() {
        // Prints each field as name=value in constructor order; users appears through the list's
        // own toString, so a long list gives a long string.
        return "NearbyUiState(isLoading=" + this.isLoading + ", isRefreshing=" + this.isRefreshing + ", isLoadingMore=" + this.isLoadingMore
                + ", isUpdatingLocation=" + this.isUpdatingLocation + ", isTogglingVisibility=" + this.isTogglingVisibility + ", users=" + this.users + ", page=" + this.page
                + ", hasMore=" + this.hasMore + ", error=" + this.error + ", currentLatitude=" + this.currentLatitude + ", currentLongitude=" + this.currentLongitude
                + ", isVisible=" + this.isVisible + ", hasLocation=" + this.hasLocation + ", permissionRequested=" + this.permissionRequested + ")";
    }
}
