/*
 * Immutable paged UI state for party invitations. It holds three loading flags (initial, refresh
 * and load-more), the invitation list, the current page, whether more pages exist, a set of ids
 * being processed and an optional error. copy derives each new state from the old one through an
 * eight-bit mask, and equals, hashCode and toString cover every field.
 */
package app.party.ui;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.compose.foundation.layout.ComposerExtKt;
import app.common.ComposeNodeHelper;
import app.chat.ChatUtils;

public final class PartyInvitationUiState {
    public final String error;
    public final boolean hasMore;
    public final List invitations;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    public final boolean isRefreshing;
    /**
     * Page counter carried along unchanged unless a copy replaces it through bit 16.
     */
    public final int page;
    /**
     * Ids stored as a Set; copy can only supply a replacement as a LinkedHashSet.
     */
    public final Set processingIds;

    /**
     * invitations and processingIds are checked as non-null, while error may be null. Arguments
     * follow field declaration order except that list comes fourth, after the three flags.
     */
    public PartyInvitationUiState(boolean z, boolean z5, boolean z6, List list, int i9, boolean z9, Set set, String str) {
        ChatUtils.checkParameterNotNull(list, "invitations");
        ChatUtils.checkParameterNotNull(set, "processingIds");
        this.isLoading = z;
        this.isRefreshing = z5;
        this.isLoadingMore = z6;
        this.invitations = list;
        this.page = i9;
        this.hasMore = z9;
        this.processingIds = set;
        this.error = str;
    }

    /**
     * Each set bit keeps the old field: 1 isLoading, 2 isRefreshing, 4 isLoadingMore, 8
     * invitations, 16 page, 32 hasMore, 64 processingIds, 128 error. For example, mask 247 (255
     * minus 8) replaces only invitations, and mask 231 replaces invitations and page.
     */
    public static PartyInvitationUiState copy(PartyInvitationUiState partyInvitationUiState, boolean z, boolean z5, boolean z6, List list, int i9, boolean z9, LinkedHashSet linkedHashSet, String str, int i10) {
        boolean z10;
        boolean z11;
        boolean z12;
        boolean z13;
        List list2;
        int i11;
        Set set;
        if ((i10 & 1) != 0) {
            z10 = partyInvitationUiState.isLoading;
        } else {
            z10 = z;
        }
        if ((i10 & 2) != 0) {
            z11 = partyInvitationUiState.isRefreshing;
        } else {
            z11 = z5;
        }
        if ((i10 & 4) != 0) {
            z12 = partyInvitationUiState.isLoadingMore;
        } else {
            z12 = z6;
        }
        if ((i10 & 8) != 0) {
            list2 = partyInvitationUiState.invitations;
        } else {
            list2 = list;
        }
        if ((i10 & 16) != 0) {
            i11 = partyInvitationUiState.page;
        } else {
            i11 = i9;
        }
        if ((i10 & 32) != 0) {
            z13 = partyInvitationUiState.hasMore;
        } else {
            z13 = z9;
        }
        if ((i10 & 64) != 0) {
            set = partyInvitationUiState.processingIds;
        } else {
            set = linkedHashSet;
        }
        // Starts from the argument and falls back to the old error when bit 128 is set, so passing
        // null with the bit clear clears the error.
        String str2 = str;
        if ((i10 & 128) != 0) {
            str2 = partyInvitationUiState.error;
        }
        // Dereferences the source so a null state throws even if every bit is set.
        partyInvitationUiState.getClass();
        ChatUtils.checkParameterNotNull(list2, "invitations");
        ChatUtils.checkParameterNotNull(set, "processingIds");
        return new PartyInvitationUiState(z10, z11, z12, list2, i11, z13, set, str2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartyInvitationUiState)) {
            return false;
        }
        PartyInvitationUiState partyInvitationUiState = (PartyInvitationUiState) obj;
        // Lists and sets are compared through ChatUtils.areEqual, and the primitive fields with
        // !=; any single mismatch makes the states unequal.
        if (this.isLoading != partyInvitationUiState.isLoading || this.isRefreshing != partyInvitationUiState.isRefreshing || this.isLoadingMore != partyInvitationUiState.isLoadingMore || !ChatUtils.areEqual(this.invitations, partyInvitationUiState.invitations) || this.page != partyInvitationUiState.page || this.hasMore != partyInvitationUiState.hasMore || !ChatUtils.areEqual(this.processingIds, partyInvitationUiState.processingIds) || !ChatUtils.areEqual(this.error, partyInvitationUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the fields in declaration order, one multiplier of 31 per step: isLoading,
        // isRefreshing, isLoadingMore, invitations, page, then hasMore, processingIds and error,
        // where a null error adds 0.
        int iCombineBoolean = ComposeNodeHelper.combineInt(this.page, ComposerExtKt.combineList(this.invitations, ComposeNodeHelper.combineBoolean(this.isLoadingMore, ComposeNodeHelper.combineBoolean(this.isRefreshing, Boolean.hashCode(this.isLoading) * 31, 31), 31), 31), 31);
        String str = this.error;
        return (this.processingIds.hashCode() + ComposeNodeHelper.combineBoolean(this.hasMore, iCombineBoolean, 31)) * 31 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // Lists every field in declaration order after the class name, and hands the error and the
        // closing text to ComposerExtKt.appendField.
        StringBuilder sb = new StringBuilder("PartyInvitationUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isRefreshing=");
        sb.append(this.isRefreshing);
        sb.append(", isLoadingMore=");
        sb.append(this.isLoadingMore);
        sb.append(", invitations=");
        sb.append(this.invitations);
        sb.append(", page=");
        sb.append(this.page);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", processingIds=");
        sb.append(this.processingIds);
        sb.append(", error=");
        return ComposerExtKt.appendField(sb, this.error, ")");
    }
}
