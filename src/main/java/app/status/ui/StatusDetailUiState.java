/*
 * Holds one snapshot of a status detail view in 29 final fields: the status and its likers, a
 * paged comment list with loading and error flags, the comment being typed or replied to, and
 * flags for delete, report, share, permission, favorite and appeal. A change means building a new
 * instance, for example through copy$default, which takes each field either from an existing state
 * or from its argument, chosen by a bit mask. equals, hashCode and toString cover every field in
 * declaration order. Only likers, comments and commentInput are checked for null; the other
 * reference fields may be null.
 */
package app.status.ui;

import com.alderex.data.remote.model.CommentInfo;
import com.alderex.data.remote.model.DrinkingStatusInfo;

import app.chat.ChatUtils;
import helper.ComposeNodeHelper;
import androidx.compose.foundation.layout.ComposerExtKt;

import java.util.List;

public final class StatusDetailUiState {
    /**
     * The one primitive long field. It takes bit 1 in copy$default and seeds hashCode.
     */
    public final long currentUserId;
    public final boolean isLoadingStatus;
    /**
     * status, statusError, commentsError, replyToComment, commentToDelete, permissionHint and
     * favoriteRecordId may be null. equals compares them with areEqual, and hashCode counts a null
     * as 0.
     */
    public final DrinkingStatusInfo status;
    public final String statusError;
    public final List likers;
    public final boolean isLoadingComments;
    public final boolean isLoadingMoreComments;
    public final List comments;
    /**
     * A plain int with no range check in this class.
     */
    public final int commentsPage;
    public final boolean hasMoreComments;
    public final String commentsError;
    public final String commentInput;
    public final CommentInfo replyToComment;
    public final boolean isSendingComment;
    /**
     * A non-null value here is what hasCommentToDelete reports as true.
     */
    public final CommentInfo commentToDelete;
    public final boolean showDeleteStatusDialog;
    public final boolean showReportDialog;
    public final boolean isDeletingStatus;
    public final boolean isStatusDeleted;
    public final boolean showShareSheet;
    public final boolean shareSuccess;
    public final boolean hasPermission;
    public final String permissionHint;
    public final boolean showPermissionDialog;
    public final boolean isFavorited;
    /**
     * A boxed Long, so it can be null independently of isFavorited; nothing in this class ties the
     * two together.
     */
    public final Long favoriteRecordId;
    public final boolean showAppealDialog;
    public final boolean isSubmittingAppeal;
    public final boolean hasSubmittedAppeal;

    public StatusDetailUiState(long currentUserId, boolean isLoadingStatus, DrinkingStatusInfo status, String statusError, List likers, boolean isLoadingComments, boolean isLoadingMoreComments, List comments, int commentsPage, boolean hasMoreComments, String commentsError, String commentInput, CommentInfo replyToComment, boolean isSendingComment, CommentInfo commentToDelete, boolean showDeleteStatusDialog, boolean showReportDialog, boolean isDeletingStatus, boolean isStatusDeleted, boolean showShareSheet, boolean shareSuccess, boolean hasPermission, String permissionHint, boolean showPermissionDialog, boolean isFavorited, Long favoriteRecordId, boolean showAppealDialog, boolean isSubmittingAppeal, boolean hasSubmittedAppeal) {
            // Only these three are checked; the remaining reference parameters are stored even
            // when null.
            ChatUtils.checkParameterIsNotNull(likers, "likers");
            ChatUtils.checkParameterIsNotNull(comments, "comments");
            ChatUtils.checkParameterIsNotNull(commentInput, "commentInput");
            this.currentUserId = currentUserId;
            this.isLoadingStatus = isLoadingStatus;
            this.status = status;
            this.statusError = statusError;
            this.likers = likers;
            this.isLoadingComments = isLoadingComments;
            this.isLoadingMoreComments = isLoadingMoreComments;
            this.comments = comments;
            this.commentsPage = commentsPage;
            this.hasMoreComments = hasMoreComments;
            this.commentsError = commentsError;
            this.commentInput = commentInput;
            this.replyToComment = replyToComment;
            this.isSendingComment = isSendingComment;
            this.commentToDelete = commentToDelete;
            this.showDeleteStatusDialog = showDeleteStatusDialog;
            this.showReportDialog = showReportDialog;
            this.isDeletingStatus = isDeletingStatus;
            this.isStatusDeleted = isStatusDeleted;
            this.showShareSheet = showShareSheet;
            this.shareSuccess = shareSuccess;
            this.hasPermission = hasPermission;
            this.permissionHint = permissionHint;
            this.showPermissionDialog = showPermissionDialog;
            this.isFavorited = isFavorited;
            this.favoriteRecordId = favoriteRecordId;
            this.showAppealDialog = showAppealDialog;
            this.isSubmittingAppeal = isSubmittingAppeal;
            this.hasSubmittedAppeal = hasSubmittedAppeal;
        }

    // Each set bit in mask keeps the value of the given state instead of the passed one.
    public static StatusDetailUiState copy$default(StatusDetailUiState state, long currentUserId, boolean isLoadingStatus, DrinkingStatusInfo status, String statusError, List likers, boolean isLoadingComments, boolean isLoadingMoreComments, List comments, int commentsPage, boolean hasMoreComments, String commentsError, String commentInput, CommentInfo replyToComment, boolean isSendingComment, CommentInfo commentToDelete, boolean showDeleteStatusDialog, boolean showReportDialog, boolean isDeletingStatus, boolean isStatusDeleted, boolean showShareSheet, boolean shareSuccess, boolean hasPermission, String permissionHint, boolean showPermissionDialog, boolean isFavorited, Long favoriteRecordId, boolean showAppealDialog, boolean isSubmittingAppeal, boolean hasSubmittedAppeal, int mask) {
        // Example: mask 4096 | 2048 = 6144 keeps the old reply target and input text.
        // isLoadingMoreComments takes the passed value, because bit 64 is clear.
        long newCurrentUserId = (mask & 1) != 0 ? state.currentUserId : currentUserId;
        // One bit per field in declaration order, from 1 for currentUserId up to 268435456 for
        // hasSubmittedAppeal, for 29 bits in all.
        boolean newIsLoadingStatus = (mask & 2) != 0 ? state.isLoadingStatus : isLoadingStatus;
        DrinkingStatusInfo newStatus = (mask & 4) != 0 ? state.status : status;
        String newStatusError = (mask & 8) != 0 ? state.statusError : statusError;
        List newLikers = (mask & 16) != 0 ? state.likers : likers;
        boolean newIsLoadingComments = (mask & 32) != 0 ? state.isLoadingComments : isLoadingComments;
        boolean newIsLoadingMoreComments = (mask & 64) != 0 ? state.isLoadingMoreComments : isLoadingMoreComments;
        List newComments = (mask & 128) != 0 ? state.comments : comments;
        // commentsPage has its own bit. Example: mask 256 keeps the old page number while a new
        // comments list is taken from the argument, because bit 128 is clear.
        int newCommentsPage = (mask & 256) != 0 ? state.commentsPage : commentsPage;
        boolean newHasMoreComments = (mask & 512) != 0 ? state.hasMoreComments : hasMoreComments;
        String newCommentsError = (mask & 1024) != 0 ? state.commentsError : commentsError;
        String newCommentInput = (mask & 2048) != 0 ? state.commentInput : commentInput;
        CommentInfo newReplyToComment = (mask & 4096) != 0 ? state.replyToComment : replyToComment;
        boolean newIsSendingComment = (mask & 8192) != 0 ? state.isSendingComment : isSendingComment;
        CommentInfo newCommentToDelete = (mask & 16384) != 0 ? state.commentToDelete : commentToDelete;
        boolean newShowDeleteStatusDialog = (mask & 32768) != 0 ? state.showDeleteStatusDialog : showDeleteStatusDialog;
        boolean newShowReportDialog = (mask & 65536) != 0 ? state.showReportDialog : showReportDialog;
        boolean newIsDeletingStatus = (mask & 131072) != 0 ? state.isDeletingStatus : isDeletingStatus;
        // Example: mask 262143 sets bits 1 through 131072 and keeps the first 18 fields, taking
        // isStatusDeleted and every later field from the arguments.
        boolean newIsStatusDeleted = (mask & 262144) != 0 ? state.isStatusDeleted : isStatusDeleted;
        boolean newShowShareSheet = (mask & 524288) != 0 ? state.showShareSheet : showShareSheet;
        boolean newShareSuccess = (mask & 1048576) != 0 ? state.shareSuccess : shareSuccess;
        boolean newHasPermission = (mask & 2097152) != 0 ? state.hasPermission : hasPermission;
        String newPermissionHint = (mask & 4194304) != 0 ? state.permissionHint : permissionHint;
        boolean newShowPermissionDialog = (mask & 8388608) != 0 ? state.showPermissionDialog : showPermissionDialog;
        // Example: mask 16777216 | 33554432 = 50331648 keeps isFavorited and favoriteRecordId from
        // state, while every other field comes from the arguments.
        boolean newIsFavorited = (mask & 16777216) != 0 ? state.isFavorited : isFavorited;
        Long newFavoriteRecordId = (mask & 33554432) != 0 ? state.favoriteRecordId : favoriteRecordId;
        boolean newShowAppealDialog = (mask & 67108864) != 0 ? state.showAppealDialog : showAppealDialog;
        boolean newIsSubmittingAppeal = (mask & 134217728) != 0 ? state.isSubmittingAppeal : isSubmittingAppeal;
        // Mask 536870911 sets all 29 bits and yields a copy holding exactly state's values; mask 0
        // takes every field from the arguments.
        boolean newHasSubmittedAppeal = (mask & 268435456) != 0 ? state.hasSubmittedAppeal : hasSubmittedAppeal;
        // Throws on a null state even with mask 0, when no field of state has been read.
        state.getClass();
        // Checked after merging, so a null likers, comments or commentInput argument passes when
        // its bit is set and state's value is used instead.
        ChatUtils.checkParameterIsNotNull(newLikers, "likers");
        ChatUtils.checkParameterIsNotNull(newComments, "comments");
        ChatUtils.checkParameterIsNotNull(newCommentInput, "commentInput");
        return new StatusDetailUiState(newCurrentUserId, newIsLoadingStatus, newStatus, newStatusError, newLikers, newIsLoadingComments, newIsLoadingMoreComments, newComments, newCommentsPage, newHasMoreComments, newCommentsError, newCommentInput, newReplyToComment, newIsSendingComment, newCommentToDelete, newShowDeleteStatusDialog, newShowReportDialog, newIsDeletingStatus, newIsStatusDeleted, newShowShareSheet, newShareSuccess, newHasPermission, newPermissionHint, newShowPermissionDialog, newIsFavorited, newFavoriteRecordId, newShowAppealDialog, newIsSubmittingAppeal, newHasSubmittedAppeal);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusDetailUiState)) {
            return false;
        }
        StatusDetailUiState statusDetailUiState = (StatusDetailUiState) obj;
        // Compares all 29 fields: primitives with == and references with areEqual.
        return this.currentUserId == statusDetailUiState.currentUserId && this.isLoadingStatus == statusDetailUiState.isLoadingStatus && ChatUtils.areEqual(this.status, statusDetailUiState.status) && ChatUtils.areEqual(this.statusError, statusDetailUiState.statusError) && ChatUtils.areEqual(this.likers, statusDetailUiState.likers) && this.isLoadingComments == statusDetailUiState.isLoadingComments && this.isLoadingMoreComments == statusDetailUiState.isLoadingMoreComments && ChatUtils.areEqual(this.comments, statusDetailUiState.comments) && this.commentsPage == statusDetailUiState.commentsPage && this.hasMoreComments == statusDetailUiState.hasMoreComments && ChatUtils.areEqual(this.commentsError, statusDetailUiState.commentsError) && ChatUtils.areEqual(this.commentInput, statusDetailUiState.commentInput) && ChatUtils.areEqual(this.replyToComment, statusDetailUiState.replyToComment) && this.isSendingComment == statusDetailUiState.isSendingComment && ChatUtils.areEqual(this.commentToDelete, statusDetailUiState.commentToDelete) && this.showDeleteStatusDialog == statusDetailUiState.showDeleteStatusDialog && this.showReportDialog == statusDetailUiState.showReportDialog && this.isDeletingStatus == statusDetailUiState.isDeletingStatus && this.isStatusDeleted == statusDetailUiState.isStatusDeleted && this.showShareSheet == statusDetailUiState.showShareSheet && this.shareSuccess == statusDetailUiState.shareSuccess && this.hasPermission == statusDetailUiState.hasPermission && ChatUtils.areEqual(this.permissionHint, statusDetailUiState.permissionHint) && this.showPermissionDialog == statusDetailUiState.showPermissionDialog && this.isFavorited == statusDetailUiState.isFavorited && ChatUtils.areEqual(this.favoriteRecordId, statusDetailUiState.favoriteRecordId) && this.showAppealDialog == statusDetailUiState.showAppealDialog && this.isSubmittingAppeal == statusDetailUiState.isSubmittingAppeal && this.hasSubmittedAppeal == statusDetailUiState.hasSubmittedAppeal;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with Long.hashCode(currentUserId) * 31 and folds isLoadingStatus in
        // through hashBoolean.
        int loadingHash = ComposeNodeHelper.hashBoolean(this.isLoadingStatus, Long.hashCode(this.currentUserId) * 31, 31);
        DrinkingStatusInfo status = this.status;
        // Each nullable field is added as 0 when null, and the sum is then multiplied by 31. For
        // example, a null status gives statusHash = loadingHash * 31.
        int statusHash = (loadingHash + (status == null ? 0 : status.hashCode())) * 31;
        String statusError = this.statusError;
        // Each named value extends the one before it. commentsHash already covers every field from
        // currentUserId through hasMoreComments; commentsError is added next, in inputHash.
        int commentsHash = ComposeNodeHelper.hashBoolean(this.hasMoreComments, ComposeNodeHelper.hashInt(this.commentsPage, ComposerExtKt.hashList(this.comments, ComposeNodeHelper.hashBoolean(this.isLoadingMoreComments, ComposeNodeHelper.hashBoolean(this.isLoadingComments, ComposerExtKt.hashList(this.likers, (statusHash + (statusError == null ? 0 : statusError.hashCode())) * 31, 31), 31), 31), 31), 31), 31);
        String commentsError = this.commentsError;
        // commentInput goes through hashString without a null test, relying on the constructor
        // check.
        int inputHash = ComposerExtKt.hashString(this.commentInput, (commentsHash + (commentsError == null ? 0 : commentsError.hashCode())) * 31, 31);
        CommentInfo replyToComment = this.replyToComment;
        int sendingHash = ComposeNodeHelper.hashBoolean(this.isSendingComment, (inputHash + (replyToComment == null ? 0 : replyToComment.hashCode())) * 31, 31);
        CommentInfo commentToDelete = this.commentToDelete;
        int dialogHash = ComposeNodeHelper.hashBoolean(this.isStatusDeleted, ComposeNodeHelper.hashBoolean(this.isDeletingStatus, ComposeNodeHelper.hashBoolean(this.showReportDialog, ComposeNodeHelper.hashBoolean(this.showDeleteStatusDialog, (sendingHash + (commentToDelete == null ? 0 : commentToDelete.hashCode())) * 31, 31), 31), 31), 31);
        int shareHash = ComposeNodeHelper.hashBoolean(this.hasPermission, ComposeNodeHelper.hashBoolean(this.shareSuccess, ComposeNodeHelper.hashBoolean(this.showShareSheet, dialogHash, 31), 31), 31);
        String permissionHint = this.permissionHint;
        int favoriteHash = ComposeNodeHelper.hashBoolean(this.isFavorited, ComposeNodeHelper.hashBoolean(this.showPermissionDialog, (shareHash + (permissionHint == null ? 0 : permissionHint.hashCode())) * 31, 31), 31);
        Long favoriteRecordId = this.favoriteRecordId;
        // favoriteRecordId contributes Long's value hash, or 0 when null.
        int appealHash = ComposeNodeHelper.hashBoolean(this.isSubmittingAppeal, ComposeNodeHelper.hashBoolean(this.showAppealDialog, (favoriteHash + (favoriteRecordId != null ? favoriteRecordId.hashCode() : 0)) * 31, 31), 31);
        // hasSubmittedAppeal is added last without a multiply, closing the fold.
        return Boolean.hashCode(this.hasSubmittedAppeal) + appealHash;
    }

    public final boolean hasCommentToDelete() {
        // True when commentToDelete is non-null, false otherwise.
        return this.commentToDelete != null;
    }

    @Override
    public final String toString() {
        // Lists fields in declaration order; null fields print as null, and lists print through
        // their own toString.
        return "StatusDetailUiState(currentUserId=" + this.currentUserId + ", isLoadingStatus=" + this.isLoadingStatus + ", status=" + this.status + ", statusError=" + this.statusError + ", likers=" + this.likers + ", isLoadingComments=" + this.isLoadingComments + ", isLoadingMoreComments=" + this.isLoadingMoreComments + ", comments=" + this.comments + ", commentsPage=" + this.commentsPage + ", hasMoreComments=" + this.hasMoreComments + ", commentsError=" + this.commentsError + ", commentInput=" + this.commentInput + ", replyToComment=" + this.replyToComment + ", isSendingComment=" + this.isSendingComment + ", commentToDelete=" + this.commentToDelete + ", showDeleteStatusDialog=" + this.showDeleteStatusDialog + ", showReportDialog=" + this.showReportDialog + ", isDeletingStatus=" + this.isDeletingStatus + ", isStatusDeleted=" + this.isStatusDeleted + ", showShareSheet=" + this.showShareSheet + ", shareSuccess=" + this.shareSuccess + ", hasPermission=" + this.hasPermission + ", permissionHint=" + this.permissionHint + ", showPermissionDialog=" + this.showPermissionDialog + ", isFavorited=" + this.isFavorited + ", favoriteRecordId=" + this.favoriteRecordId + ", showAppealDialog=" + this.showAppealDialog + ", isSubmittingAppeal=" + this.isSubmittingAppeal + ", hasSubmittedAppeal=" + this.hasSubmittedAppeal + ")";
    }
}
