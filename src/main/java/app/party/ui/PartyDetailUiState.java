/*
 * Immutable snapshot of the party detail screen: loading and operation flags, the loaded party, an
 * error text, the current user id and two id sets. copy$default builds a changed copy using a bit
 * mask. The derived getters turn the party's creator flag, join flag, status and visibility into
 * what the screen may offer. Every getter reads status through getStatus, which yields 0 when no
 * party is loaded, while isOwner and the join checks still come out false in that case.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

import com.alderex.data.remote.model.PartyDetailInfo;


import java.util.LinkedHashSet;
import java.util.Set;

public final class PartyDetailUiState {
    public final boolean isLoading;
    public final boolean isOperating;
    public final boolean isUpdatingLocation;
    public final PartyDetailInfo partyDetail;
    public final String error;
    /**
     * Must not be null; the constructor checks both id sets, and hashCode calls hashCode on them
     * without a null guard.
     */
    public final Set sentFriendRequestIds;
    public final long currentUserId;
    public final Set nudgedInviteeIds;

    public PartyDetailUiState(boolean isLoading, boolean isOperating, boolean isUpdatingLocation, PartyDetailInfo partyDetail, String error, Set sentFriendRequestIds, long currentUserId, Set nudgedInviteeIds) {
        ChatUtils.checkParameterNotNull(sentFriendRequestIds, "sentFriendRequestIds");
        ChatUtils.checkParameterNotNull(nudgedInviteeIds, "nudgedInviteeIds");
        this.isLoading = isLoading;
        this.isOperating = isOperating;
        this.isUpdatingLocation = isUpdatingLocation;
        this.partyDetail = partyDetail;
        this.error = error;
        this.sentFriendRequestIds = sentFriendRequestIds;
        this.currentUserId = currentUserId;
        this.nudgedInviteeIds = nudgedInviteeIds;
    }

    /**
     * Each set bit in mask keeps the old field and each clear bit takes the argument: 1 isLoading,
     * 2 isOperating, 4 isUpdatingLocation, 8 partyDetail, 16 error, 0x20 sentFriendRequestIds,
     * 0x40 currentUserId, 0x80 nudgedInviteeIds. For example, mask 0xEF with error "x" replaces
     * only error.
     */
    public static PartyDetailUiState copy$default(PartyDetailUiState state, boolean isLoading, boolean isOperating, boolean isUpdatingLocation, PartyDetailInfo partyDetail, String error, LinkedHashSet sentFriendRequestIds, long currentUserId, LinkedHashSet nudgedInviteeIds, int mask) {
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsOperating = (mask & 2) != 0 ? state.isOperating : isOperating;
        boolean newIsUpdatingLocation = (mask & 4) != 0 ? state.isUpdatingLocation : isUpdatingLocation;
        PartyDetailInfo newPartyDetail = (mask & 8) != 0 ? state.partyDetail : partyDetail;
        String newError = (mask & 16) != 0 ? state.error : error;
        Set newSentFriendRequestIds = (mask & 0x20) != 0 ? state.sentFriendRequestIds : sentFriendRequestIds;
        long newCurrentUserId = (mask & 0x40) != 0 ? state.currentUserId : currentUserId;
        Set newNudgedInviteeIds = (mask & 0x80) != 0 ? state.nudgedInviteeIds : nudgedInviteeIds;
        // Reading state's class makes a null state fail here even when mask is 0 and no field of
        // it was read above.
        state.getClass();
        ChatUtils.checkParameterNotNull(newSentFriendRequestIds, "sentFriendRequestIds");
        ChatUtils.checkParameterNotNull(newNudgedInviteeIds, "nudgedInviteeIds");
        return new PartyDetailUiState(newIsLoading, newIsOperating, newIsUpdatingLocation, newPartyDetail, newError, newSentFriendRequestIds, newCurrentUserId, newNudgedInviteeIds);
    }

    /**
     * Gives the same result as getCanManage: owner, not ended, status 0.
     */
    public final boolean getCanAct() {
        return this.isOwner() && !this.isEnded() && this.getStatus() == 0;
    }

    // 创建者且状态为 1
    public final boolean getCanEnd() {
        // With no party loaded isOwner is false, so this returns false.
        return this.isOwner() && this.getStatus() == 1;
    }

    public final boolean getCanJoin() {
        PartyDetailInfo partyDetailInfo = this.partyDetail;
        boolean joined = partyDetailInfo != null && partyDetailInfo.isJoined();
        // Requires not joined, not ended, status 0 and a free place. With no party both counts
        // read 0 and 0 < 0 is false; with 5 of 6 places taken the result is true, and with 6 of 6
        // it is false.
        return (!joined && !this.isEnded() && this.getStatus() == 0) && ((partyDetailInfo != null ? partyDetailInfo.getCurrentParticipants() : 0) < (partyDetailInfo != null ? partyDetailInfo.getMaxParticipants() : 0));
    }

    public final boolean getCanLeave() {
        // The owner can never leave; a joined non-owner can leave only while status is 0.
        return this.partyDetail != null && this.partyDetail.isJoined() && !this.isOwner() && this.getStatus() == 0;
    }

    public final boolean getCanManage() {
        return this.isOwner() && !this.isEnded() && this.getStatus() == 0;
    }

    public final int getStatus() {
        // A missing detail reads as status 0, the same value the join and act checks demand.
        return this.partyDetail != null ? this.partyDetail.getStatus() : 0;
    }

    public final boolean isEnded() {
        // Status 1 counts as not ended, yet it fails every check that requires 0; only getCanEnd
        // accepts it.
        return this.getStatus() == 2 || this.getStatus() == 3;
    }

    public final boolean isOwner() {
        return this.partyDetail != null && this.partyDetail.isCreator();
    }

    public final boolean isPublic() {
        // Visibility 0 counts as public; with no loaded party the result is false.
        return this.partyDetail != null && this.partyDetail.getVisibility() == 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof PartyDetailUiState)) {
            return false;
        }
        // Primitives are compared with != and object fields through ChatUtils.areEqual, covering
        // all eight fields that hashCode uses.
        if(this.isLoading != ((PartyDetailUiState)obj).isLoading) {
            return false;
        }
        if(this.isOperating != ((PartyDetailUiState)obj).isOperating) {
            return false;
        }
        if(this.isUpdatingLocation != ((PartyDetailUiState)obj).isUpdatingLocation) {
            return false;
        }
        if(!ChatUtils.areEqual(this.partyDetail, ((PartyDetailUiState)obj).partyDetail)) {
            return false;
        }
        if(!ChatUtils.areEqual(this.error, ((PartyDetailUiState)obj).error)) {
            return false;
        }
        if(!ChatUtils.areEqual(this.sentFriendRequestIds, ((PartyDetailUiState)obj).sentFriendRequestIds)) {
            return false;
        }
        if(this.currentUserId != ((PartyDetailUiState)obj).currentUserId) {
            return false;
        }
        return ChatUtils.areEqual(this.nudgedInviteeIds, ((PartyDetailUiState)obj).nudgedInviteeIds);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals with multiplier 31, with a null
        // partyDetail or error adding 0, so states that are equal by equals hash alike.
        int result = Boolean.hashCode(this.isLoading) * 0x1F;
        result = ComposeNodeHelper.hashBoolean(this.isOperating, result, 0x1F);
        result = ComposeNodeHelper.hashBoolean(this.isUpdatingLocation, result, 0x1F);
        PartyDetailInfo partyDetailInfo = this.partyDetail;
        result = (result + (partyDetailInfo == null ? 0 : partyDetailInfo.hashCode())) * 0x1F;
        result = (result + (this.error != null ? this.error.hashCode() : 0)) * 0x1F;
        result = (this.sentFriendRequestIds.hashCode() + result) * 0x1F;
        result = ComposeNodeHelper.hashLong(this.currentUserId, result, 0x1F);
        return this.nudgedInviteeIds.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PartyDetailUiState(isLoading=");
        builder.append(this.isLoading);
        builder.append(", isOperating=");
        builder.append(this.isOperating);
        builder.append(", isUpdatingLocation=");
        builder.append(this.isUpdatingLocation);
        builder.append(", partyDetail=");
        builder.append(this.partyDetail);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(", sentFriendRequestIds=");
        builder.append(this.sentFriendRequestIds);
        builder.append(", currentUserId=");
        builder.append(this.currentUserId);
        builder.append(", nudgedInviteeIds=");
        builder.append(this.nudgedInviteeIds);
        builder.append(")");
        return builder.toString();
    }
}
