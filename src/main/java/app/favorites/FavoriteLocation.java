/*
 * Value type for a saved map location, holding an id, coordinates, a name, an address and a save
 * time. equals, hashCode and toString cover all six fields.
 */
package app.favorites;

import app.chat.p3_2;

public final class FavoriteLocation {
    public final String address;
    public final long id;
    public final double lat;
    public final double lng;
    public final String name;
    public final long savedAt;

    public FavoriteLocation(long id, double lat, double lng, String name, String address, long savedAt) {
        // Only name is passed to p3_2.p; address is stored without that step.
        p3_2.p(name, "name");
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
        this.savedAt = savedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoriteLocation)) {
            return false;
        }
        FavoriteLocation favoriteLocation = (FavoriteLocation) other;
        // Coordinates compare with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This agrees with Double.hashCode in hashCode.
        return this.id == favoriteLocation.id && Double.compare(this.lat, favoriteLocation.lat) == 0 && Double.compare(this.lng, favoriteLocation.lng) == 0 && p3_2.h(this.name, favoriteLocation.name) && p3_2.h(this.address, favoriteLocation.address) && this.savedAt == favoriteLocation.savedAt;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with the multiply-by-31 scheme, adding savedAt
        // last.
        int hash = ((((((((Long.hashCode(this.id) * 31) + Double.hashCode(this.lat)) * 31) + Double.hashCode(this.lng)) * 31) + this.name.hashCode()) * 31) + this.address.hashCode()) * 31;
        return Long.hashCode(this.savedAt) + hash;
    }

    @Override
    public final String toString() {
        return "FavoriteLocation(id=" + this.id + ", lat=" + this.lat + ", lng=" + this.lng + ", name=" + this.name + ", address=" + this.address + ", savedAt=" + this.savedAt + ")";
    }
}
