/*
 * An immutable value recording a change to a party: its id, title, who modified it, the change
 * text, the scheduled time and the location name. Equality, hashing and text cover all six fields.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class PartyModifiedData {
    public final String changes;
    public final String locationName;
    public final String modifiedBy;
    public final long partyId;
    public final String title;
    public final String scheduledTime;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartyModifiedData)) {
            return false;
        }
        PartyModifiedData partyModifiedData = (PartyModifiedData) obj;
        // partyId, the only primitive field, is compared first, and the strings follow in
        // constructor order.
        if (this.partyId != partyModifiedData.partyId) {
            return false;
        }
        if (!ChatUtils.areEqual(this.title, partyModifiedData.title)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.modifiedBy, partyModifiedData.modifiedBy)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.changes, partyModifiedData.changes)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.scheduledTime, partyModifiedData.scheduledTime)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.locationName, partyModifiedData.locationName)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Hashing runs in constructor order: partyId's hash times 31, then title, modifiedBy,
        // changes and scheduledTime each folded in by hashString, plus locationName's hash at the
        // end. locationName is dereferenced directly, so it must not be null.
        return this.locationName.hashCode() + util.ComposeNodeHelper.hashString(this.scheduledTime, util.ComposeNodeHelper.hashString(this.changes, util.ComposeNodeHelper.hashString(this.modifiedBy, util.ComposeNodeHelper.hashString(this.title, Long.hashCode(this.partyId) * 31, 31), 31), 31), 31);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PartyModifiedData(partyId=");
        sb.append(this.partyId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", modifiedBy=");
        sb.append(this.modifiedBy);
        sb.append(", changes=");
        sb.append(this.changes);
        sb.append(", scheduledTime=");
        sb.append(this.scheduledTime);
        sb.append(", locationName=");
        return util.ComposeNodeHelper.appendAndFinish(sb, this.locationName, ")");
    }

    /**
     * Takes six arguments in the order partyId, title, modifiedBy, changes, scheduledTime,
     * locationName. None of them is checked for null here.
     */
    public PartyModifiedData(long j, String str, String str2, String str3, String str4, String str5) {
        this.partyId = j;
        this.title = str;
        this.modifiedBy = str2;
        this.changes = str3;
        this.scheduledTime = str4;
        this.locationName = str5;
    }

}
