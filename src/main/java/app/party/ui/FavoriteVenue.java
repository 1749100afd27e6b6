/*
 * Immutable value pairing a coordinate with a non-null name and an optional address, with equals,
 * hashCode and toString over all four fields.
 */
package app.party.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class FavoriteVenue {
    public final double lat;
    public final double lng;
    public final String name;
    public final String address;

    /**
     * Only name is null-checked; address may be null, and equals, hashCode and toString all handle
     * that case.
     */
    public FavoriteVenue(double lat, double lng, String name, String address) {
        ChatUtils.checkParameterNotNull(name, "name");
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoriteVenue)) {
            return false;
        }
        FavoriteVenue favoriteVenue = (FavoriteVenue) other;
        // Uses Double.compare rather than ==, so two NaN coordinates count as equal and 0.0
        // differs from -0.0, consistent with Double.hashCode.
        if (Double.compare(this.lat, favoriteVenue.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, favoriteVenue.lng) != 0) {
            return false;
        }
        return ChatUtils.areEqual(this.name, favoriteVenue.name) && ChatUtils.areEqual(this.address, favoriteVenue.address);
    }

    public final int hashCode() {
        // lat is multiplied by 31, lng is added and the sum multiplied again, then name is folded
        // in; a null address adds 0.
        return (this.address == null ? 0 : this.address.hashCode()) + ComposeNodeHelper.hashWithString(this.name, (Double.hashCode(this.lng) + (Double.hashCode(this.lat) * 31)) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FavoriteVenue(lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", address=");
        return ComposeNodeHelper.appendAndBuild(sb, this.address, ")");
    }
}
