/*
 * Holds one immutable snapshot of the profile screen: loading and saving flags, the profile
 * response, VIP level, name and expiry text, an error message, an offline flag and three counters.
 * A change means building a new instance, either through copy or the constructor, and setting it
 * into a state flow. equals and hashCode cover all eleven fields, so a change to any field gives a
 * distinct value.
 */
package app.profile.ui;

import com.alderex.data.remote.model.UserProfileResponse;

import app.chat.p3_2;
import androidx.compose.foundation.layout.a_2;
import text.StringFormatter;
import util.ComposeNodeHelper;

public final class ProfileUiState {

    public final boolean isLoading;
    public final boolean isSaving;
    /**
     * May be null; hashCode counts a null profile as 0.
     */
    public final UserProfileResponse profile;
    public final int vipLevel;
    public final String vipLevelName;
    /**
     * May be null, and hashCode counts null as 0.
     */
    public final String vipExpireTimeFormatted;
    /**
     * The profile collector treats a non-null value as a failed load that calls for a refresh. A
     * null value hashes as 0.
     */
    public final String error;
    public final boolean isOffline;
    public final int partyCount;
    public final int footprintCount;
    /**
     * The favourite toggle handler clamps this with Math.max, so it stays at 0 or above.
     */
    public final int favoriteCount;

    public ProfileUiState(boolean isLoading, boolean isSaving, UserProfileResponse userProfileResponse, int vipLevel, String vipLevelName, String vipExpireTimeFormatted, String error, boolean isOffline, int partyCount, int footprintCount, int favoriteCount) {
        p3_2.p(vipLevelName, "vipLevelName");
        this.isLoading = isLoading;
        this.isSaving = isSaving;
        this.profile = userProfileResponse;
        this.vipLevel = vipLevel;
        this.vipLevelName = vipLevelName;
        this.vipExpireTimeFormatted = vipExpireTimeFormatted;
        this.error = error;
        this.isOffline = isOffline;
        this.partyCount = partyCount;
        this.footprintCount = footprintCount;
        this.favoriteCount = favoriteCount;
    }

    // Each set bit in mask keeps the matching field of state instead of the argument.
    public static ProfileUiState copy(ProfileUiState state, boolean isLoading, boolean isSaving, UserProfileResponse userProfileResponse, int vipLevel, String vipLevelName, String vipExpireTimeFormatted, String error, boolean isOffline, int partyCount, int footprintCount, int favoriteCount, int mask) {
        // Bits follow constructor order, from 0x1 for isLoading and 0x2 for isSaving up to 0x400
        // for favoriteCount. Mask 0x7FF takes every field from state and mask 0 takes every field
        // from the arguments. Mask 0x3FF has only bit 0x400 clear, so only favoriteCount comes
        // from its argument.
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsSaving = (mask & 2) != 0 ? state.isSaving : isSaving;
        UserProfileResponse newProfile = (mask & 4) != 0 ? state.profile : userProfileResponse;
        int newVipLevel = (mask & 8) != 0 ? state.vipLevel : vipLevel;
        String newVipLevelName = (mask & 0x10) != 0 ? state.vipLevelName : vipLevelName;
        String newVipExpireTimeFormatted = (mask & 0x20) != 0 ? state.vipExpireTimeFormatted : vipExpireTimeFormatted;
        String newError = (mask & 0x40) != 0 ? state.error : error;
        boolean newIsOffline = (mask & 0x80) != 0 ? state.isOffline : isOffline;
        int newPartyCount = (mask & 0x100) != 0 ? state.partyCount : partyCount;
        int newFootprintCount = (mask & 0x200) != 0 ? state.footprintCount : footprintCount;
        int newFavoriteCount = (mask & 0x400) != 0 ? state.favoriteCount : favoriteCount;
        p3_2.p(newVipLevelName, "vipLevelName");
        return new ProfileUiState(newIsLoading, newIsSaving, newProfile, newVipLevel, newVipLevelName, newVipExpireTimeFormatted, newError, newIsOffline, newPartyCount, newFootprintCount, newFavoriteCount);
    }

    /**
     * Compares all eleven fields in declaration order and returns false at the first difference.
     * MutableStateFlow does not notify collectors when a new value equals the current one, so a
     * field left out here would have its changes go unseen by observers.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileUiState)) {
            return false;
        }
        ProfileUiState profileUiState = (ProfileUiState) obj;
        if (this.isLoading != profileUiState.isLoading) {
            return false;
        }
        if (this.isSaving != profileUiState.isSaving) {
            return false;
        }
        if (!p3_2.h(this.profile, profileUiState.profile)) {
            return false;
        }
        if (this.vipLevel != profileUiState.vipLevel) {
            return false;
        }
        if (!p3_2.h(this.vipLevelName, profileUiState.vipLevelName)) {
            return false;
        }
        if (!p3_2.h(this.vipExpireTimeFormatted, profileUiState.vipExpireTimeFormatted)) {
            return false;
        }
        if (!p3_2.h(this.error, profileUiState.error)) {
            return false;
        }
        if (this.isOffline != profileUiState.isOffline) {
            return false;
        }
        if (this.partyCount != profileUiState.partyCount) {
            return false;
        }
        if (this.footprintCount != profileUiState.footprintCount) {
            return false;
        }
        return this.favoriteCount == profileUiState.favoriteCount;
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running value by 31 between
     * fields. A null profile, vipExpireTimeFormatted or error adds 0, and favoriteCount is added
     * last with no further multiply. It uses exactly the fields that equals compares, so equal
     * states get equal hash codes.
     */
    @Override
    public final int hashCode() {
        int iCombineBooleanHash = ComposeNodeHelper.combineBooleanHash(this.isSaving, Boolean.hashCode(this.isLoading) * 31, 31);
        UserProfileResponse userProfileResponse = this.profile;
        int iCombineStringHash = (iCombineBooleanHash + (userProfileResponse == null ? 0 : userProfileResponse.hashCode())) * 31;
        int iCombineStringHash2 = a_2.g(this.vipLevelName, ComposeNodeHelper.combineIntHash(this.vipLevel, iCombineStringHash, 31), 31);
        String str = this.vipExpireTimeFormatted;
        int hashCode = (iCombineStringHash2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.error;
        return Integer.hashCode(this.favoriteCount) + ComposeNodeHelper.combineIntHash(this.footprintCount, ComposeNodeHelper.combineIntHash(this.partyCount, ComposeNodeHelper.combineBooleanHash(this.isOffline, (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31, 31), 31), 31);
    }

    /**
     * Lists every field as name=value in declaration order after the opening "ProfileUiState(".
     * StringBuilder.append prints a null profile, error or expiry text as null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProfileUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isSaving=");
        sb.append(this.isSaving);
        sb.append(", profile=");
        sb.append(this.profile);
        sb.append(", vipLevel=");
        sb.append(this.vipLevel);
        sb.append(", vipLevelName=");
        sb.append(this.vipLevelName);
        sb.append(", vipExpireTimeFormatted=");
        sb.append(this.vipExpireTimeFormatted);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", isOffline=");
        sb.append(this.isOffline);
        sb.append(", partyCount=");
        sb.append(this.partyCount);
        sb.append(", footprintCount=");
        sb.append(this.footprintCount);
        sb.append(", favoriteCount=");
        return StringFormatter.appendAndClose(sb, this.favoriteCount, ")");
    }
}
