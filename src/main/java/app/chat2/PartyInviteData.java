/*
 * An immutable value describing a party invitation by party id, invitation id, title, scheduled
 * time and location name, with equality, hashing and text over all five fields.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class PartyInviteData {
    public final String locationName;
    public final String title;
    public final long partyId;
    public final long invitationId;
    public final String scheduledTime;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartyInviteData)) {
            return false;
        }
        PartyInviteData partyInviteData = (PartyInviteData) obj;
        // The two long ids are compared first, before any string comparison.
        if (this.partyId != partyInviteData.partyId) {
            return false;
        }
        if (this.invitationId != partyInviteData.invitationId) {
            return false;
        }
        if (!ChatUtils.areEqual(this.title, partyInviteData.title)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.scheduledTime, partyInviteData.scheduledTime)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.locationName, partyInviteData.locationName)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Starts from partyId's hash times 31, folds in invitationId with hashLong, then title and
        // scheduledTime with hashString, and adds locationName's hash last. locationName is
        // dereferenced directly, so it must be non-null for hashing.
        return this.locationName.hashCode() + util.ComposeNodeHelper.hashString(this.scheduledTime, util.ComposeNodeHelper.hashString(this.title, util.ComposeNodeHelper.hashLong(this.invitationId, Long.hashCode(this.partyId) * 31, 31), 31), 31);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PartyInviteData(partyId=");
        sb.append(this.partyId);
        sb.append(", invitationId=");
        sb.append(this.invitationId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", scheduledTime=");
        sb.append(this.scheduledTime);
        sb.append(", locationName=");
        return util.ComposeNodeHelper.appendAndFinish(sb, this.locationName, ")");
    }

    /**
     * The arguments are partyId, invitationId, title, scheduledTime and locationName, the same
     * order equals and toString use. None of them is checked for null here.
     */
    public PartyInviteData(long j, long j2, String str, String str2, String str3) {
        this.partyId = j;
        this.invitationId = j2;
        this.title = str;
        this.scheduledTime = str2;
        this.locationName = str3;
    }

}
