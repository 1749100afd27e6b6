/*
 * Immutable value describing a cancelled party: its id, title, who cancelled it, scheduled time
 * and location name, all set once in the constructor. Equality, hashing and toString cover every
 * field, so two instances holding the same values are interchangeable as map keys or in state
 * comparisons.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class PartyCancelledData {
    public final long partyId;
    public final String title;
    public final String cancelledBy;
    public final String scheduledTime;
    public final String locationName;

    public PartyCancelledData(long partyId, String title, String cancelledBy, String scheduledTime, String locationName) {
        this.partyId = partyId;
        this.title = title;
        this.cancelledBy = cancelledBy;
        this.scheduledTime = scheduledTime;
        this.locationName = locationName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartyCancelledData)) return false;
        PartyCancelledData other = (PartyCancelledData) o;
        // The primitive id is compared first. The four strings then go through ChatUtils.areEqual,
        // and every one must match for the objects to be equal.
        if (this.partyId != other.partyId) return false;
        if (!ChatUtils.areEqual(this.title, other.title)) return false;
        if (!ChatUtils.areEqual(this.cancelledBy, other.cancelledBy)) return false;
        if (!ChatUtils.areEqual(this.scheduledTime, other.scheduledTime)) return false;
        if (!ChatUtils.areEqual(this.locationName, other.locationName)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds partyId, title, cancelledBy and scheduledTime in that order with
        // multiplier 31, then adds locationName's hash. Objects equal under equals therefore share
        // a hash.
        return this.locationName.hashCode() + util.ComposeNodeHelper.hashString(this.scheduledTime,
                util.ComposeNodeHelper.hashString(this.cancelledBy,
                        util.ComposeNodeHelper.hashString(this.title, Long.hashCode(this.partyId) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Output reads PartyCancelledData(partyId=..., title=..., cancelledBy=...,
        // scheduledTime=..., locationName=...), with the last value and closing parenthesis added
        // by appendAndFinish.
        StringBuilder builder = new StringBuilder("PartyCancelledData(partyId=");
        builder.append(this.partyId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", cancelledBy=");
        builder.append(this.cancelledBy);
        builder.append(", scheduledTime=");
        builder.append(this.scheduledTime);
        builder.append(", locationName=");
        return util.ComposeNodeHelper.appendAndFinish(builder, this.locationName, ")");
    }
}
