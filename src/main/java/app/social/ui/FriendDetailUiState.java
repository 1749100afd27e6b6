/*
 * Holds one immutable snapshot of the friend detail screen: the loaded profile and level, progress
 * flags for loading, deleting, blocking and fetching a conversation, which dialog is open, pin,
 * mute and remark settings, and an error message. Changes are made by building a new instance
 * through copy, which takes every value plus a bitmask choosing which ones to keep from the old
 * state. equals, hashCode and toString all cover the same seventeen fields, giving value semantics
 * so an unchanged state compares equal.
 */
package app.social.ui;

import app.chat.ChatUtils;

import a.ComposeNodeHelper;

import com.alderex.data.remote.model.FriendLevelInfo;
import com.alderex.data.remote.model.UserHomepage;

/**
 * Every field is final, so a screen update means replacing the whole object rather than changing
 * one in place.
 */
public final class FriendDetailUiState {
    public final UserHomepage userInfo;
    public final FriendLevelInfo levelInfo;
    public final boolean isLoading;
    public final boolean isSelfProfile;
    public final boolean isDeleting;
    public final boolean showDeleteDialog;
    public final boolean isBlocking;
    public final boolean showBlockDialog;
    public final boolean isGettingConversation;
    public final String conversationId;
    public final boolean showReportDialog;
    public final boolean showLevelEditDialog;
    public final String remark;
    public final boolean showRemarkDialog;
    public final boolean isMuted;
    public final boolean isPinned;
    public final String error;

    /**
     * Parameters come in a different order from the field declarations; copy's mask bits, hashCode
     * and toString all follow this parameter order, not the field order.
     */
    public FriendDetailUiState(boolean isLoading, boolean isDeleting, boolean isBlocking, boolean isGettingConversation, UserHomepage userInfo, boolean isSelfProfile, FriendLevelInfo levelInfo, boolean showDeleteDialog, boolean showBlockDialog, boolean showLevelEditDialog, boolean showReportDialog, boolean isPinned, boolean isMuted, String remark, String conversationId, boolean showRemarkDialog, String error) {
        this.isLoading = isLoading;
        this.isDeleting = isDeleting;
        this.isBlocking = isBlocking;
        this.isGettingConversation = isGettingConversation;
        this.userInfo = userInfo;
        this.isSelfProfile = isSelfProfile;
        this.levelInfo = levelInfo;
        this.showDeleteDialog = showDeleteDialog;
        this.showBlockDialog = showBlockDialog;
        this.showLevelEditDialog = showLevelEditDialog;
        this.showReportDialog = showReportDialog;
        this.isPinned = isPinned;
        this.isMuted = isMuted;
        this.remark = remark;
        this.conversationId = conversationId;
        this.showRemarkDialog = showRemarkDialog;
        this.error = error;
    }

    // Each set bit of mask keeps the matching field of state instead of the given value.
    public static FriendDetailUiState copy(FriendDetailUiState state, boolean isLoading, boolean isDeleting, boolean isBlocking, boolean isGettingConversation, UserHomepage userInfo, boolean isSelfProfile, FriendLevelInfo levelInfo, boolean showDeleteDialog, boolean showBlockDialog, boolean showLevelEditDialog, boolean showReportDialog, boolean isPinned, boolean isMuted, String remark, String conversationId, boolean showRemarkDialog, String error, int mask) {
        // Bit k of mask stands for the k-th value after state, from bit 0 (1, isLoading) to bit 16
        // (65536, error). For example, mask 17 (1 + 16) keeps isLoading and userInfo from state
        // and takes the other fifteen values from the arguments, while mask 131071 keeps
        // everything.
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsDeleting = (mask & 2) != 0 ? state.isDeleting : isDeleting;
        boolean newIsBlocking = (mask & 4) != 0 ? state.isBlocking : isBlocking;
        boolean newIsGettingConversation = (mask & 8) != 0 ? state.isGettingConversation : isGettingConversation;
        UserHomepage newUserInfo = (mask & 16) != 0 ? state.userInfo : userInfo;
        boolean newIsSelfProfile = (mask & 32) != 0 ? state.isSelfProfile : isSelfProfile;
        FriendLevelInfo newLevelInfo = (mask & 64) != 0 ? state.levelInfo : levelInfo;
        boolean newShowDeleteDialog = (mask & 128) != 0 ? state.showDeleteDialog : showDeleteDialog;
        boolean newShowBlockDialog = (mask & 256) != 0 ? state.showBlockDialog : showBlockDialog;
        boolean newShowLevelEditDialog = (mask & 512) != 0 ? state.showLevelEditDialog : showLevelEditDialog;
        boolean newShowReportDialog = (mask & 1024) != 0 ? state.showReportDialog : showReportDialog;
        boolean newIsPinned = (mask & 2048) != 0 ? state.isPinned : isPinned;
        boolean newIsMuted = (mask & 4096) != 0 ? state.isMuted : isMuted;
        String newRemark = (mask & 8192) != 0 ? state.remark : remark;
        String newConversationId = (mask & 16384) != 0 ? state.conversationId : conversationId;
        boolean newShowRemarkDialog = (mask & 32768) != 0 ? state.showRemarkDialog : showRemarkDialog;
        String newError = (mask & 65536) != 0 ? state.error : error;
        // Rejects a null state with a NullPointerException even when mask is 0 and no field of
        // state was read above.
        state.getClass();
        return new FriendDetailUiState(newIsLoading, newIsDeleting, newIsBlocking, newIsGettingConversation, newUserInfo, newIsSelfProfile, newLevelInfo, newShowDeleteDialog, newShowBlockDialog, newShowLevelEditDialog, newShowReportDialog, newIsPinned, newIsMuted, newRemark, newConversationId, newShowRemarkDialog, newError);
    }

    /**
     * Identity short-circuits first; any object of another class, including null, fails the
     * instanceof test and is unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendDetailUiState)) {
            return false;
        }
        FriendDetailUiState friendDetailUiState = (FriendDetailUiState) obj;
        // Booleans are compared directly and the five reference fields through ChatUtils.areEqual,
        // in parameter order; the first mismatch returns false.
        if (this.isLoading != friendDetailUiState.isLoading || this.isDeleting != friendDetailUiState.isDeleting || this.isBlocking != friendDetailUiState.isBlocking || this.isGettingConversation != friendDetailUiState.isGettingConversation || !ChatUtils.areEqual(this.userInfo, friendDetailUiState.userInfo) || this.isSelfProfile != friendDetailUiState.isSelfProfile || !ChatUtils.areEqual(this.levelInfo, friendDetailUiState.levelInfo) || this.showDeleteDialog != friendDetailUiState.showDeleteDialog || this.showBlockDialog != friendDetailUiState.showBlockDialog || this.showLevelEditDialog != friendDetailUiState.showLevelEditDialog || this.showReportDialog != friendDetailUiState.showReportDialog || this.isPinned != friendDetailUiState.isPinned || this.isMuted != friendDetailUiState.isMuted || !ChatUtils.areEqual(this.remark, friendDetailUiState.remark) || !ChatUtils.areEqual(this.conversationId, friendDetailUiState.conversationId) || this.showRemarkDialog != friendDetailUiState.showRemarkDialog || !ChatUtils.areEqual(this.error, friendDetailUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in parameter order with a multiplier of 31, starting from isLoading,
        // with the booleans passed through ComposeNodeHelper.addBooleanHash.
        int headHash = ComposeNodeHelper.addBooleanHash(this.isGettingConversation, ComposeNodeHelper.addBooleanHash(this.isBlocking, ComposeNodeHelper.addBooleanHash(this.isDeleting, Boolean.hashCode(this.isLoading) * 31, 31), 31), 31);
        UserHomepage userHomepage = this.userInfo;
        // A null userInfo, like any other null reference below, adds 0 before the next
        // multiplication.
        int profileHash = ComposeNodeHelper.addBooleanHash(this.isSelfProfile, (headHash + (userHomepage == null ? 0 : userHomepage.hashCode())) * 31, 31);
        FriendLevelInfo friendLevelInfo = this.levelInfo;
        int flagsHash = ComposeNodeHelper.addBooleanHash(this.isMuted, ComposeNodeHelper.addBooleanHash(this.isPinned, ComposeNodeHelper.addBooleanHash(this.showReportDialog, ComposeNodeHelper.addBooleanHash(this.showLevelEditDialog, ComposeNodeHelper.addBooleanHash(this.showBlockDialog, ComposeNodeHelper.addBooleanHash(this.showDeleteDialog, (profileHash + (friendLevelInfo == null ? 0 : friendLevelInfo.hashCode())) * 31, 31), 31), 31), 31), 31), 31);
        String remark = this.remark;
        int remarkHash = (flagsHash + (remark == null ? 0 : remark.hashCode())) * 31;
        String conversationId = this.conversationId;
        int conversationHash = ComposeNodeHelper.addBooleanHash(this.showRemarkDialog, (remarkHash + (conversationId == null ? 0 : conversationId.hashCode())) * 31, 31);
        String error = this.error;
        // error, the last field, is added without a further multiplication by 31.
        return conversationHash + (error != null ? error.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces text such as FriendDetailUiState(isLoading=true, isDeleting=false, ...), naming
        // every field in parameter order.
        StringBuilder sb = new StringBuilder("FriendDetailUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isDeleting=");
        sb.append(this.isDeleting);
        sb.append(", isBlocking=");
        sb.append(this.isBlocking);
        sb.append(", isGettingConversation=");
        sb.append(this.isGettingConversation);
        sb.append(", userInfo=");
        sb.append(this.userInfo);
        sb.append(", isSelfProfile=");
        sb.append(this.isSelfProfile);
        sb.append(", levelInfo=");
        sb.append(this.levelInfo);
        sb.append(", showDeleteDialog=");
        sb.append(this.showDeleteDialog);
        sb.append(", showBlockDialog=");
        sb.append(this.showBlockDialog);
        sb.append(", showLevelEditDialog=");
        sb.append(this.showLevelEditDialog);
        sb.append(", showReportDialog=");
        sb.append(this.showReportDialog);
        sb.append(", isPinned=");
        sb.append(this.isPinned);
        sb.append(", isMuted=");
        sb.append(this.isMuted);
        sb.append(", remark=");
        sb.append(this.remark);
        sb.append(", conversationId=");
        sb.append(this.conversationId);
        sb.append(", showRemarkDialog=");
        sb.append(this.showRemarkDialog);
        sb.append(", error=");
        // The helper receives the builder, the error value and the closing parenthesis, which
        // finish the text.
        return androidx.compose.foundation.layout.a_2.o(sb, this.error, ")");
    }
}
