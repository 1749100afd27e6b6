package app.status.ui

import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.LikerInfo

/**
 * The status detail screen's state (StatusDetailUiState.java is its compiled shape and stays out of the build; the view
 * model also keeps showCommentInput and showMenu).
 */
data class StatusDetailUiState(
    val currentUserId: Long = 0L,
    val isLoadingStatus: Boolean = true,
    val status: DrinkingStatusInfo? = null,
    val statusError: String? = null,
    val likers: List<LikerInfo> = emptyList(),
    val isLoadingComments: Boolean = false,
    val isLoadingMoreComments: Boolean = false,
    val comments: List<CommentInfo> = emptyList(),
    val commentsPage: Int = 1,
    val hasMoreComments: Boolean = false,
    val commentsError: String? = null,
    val commentInput: String = "",
    val replyToComment: CommentInfo? = null,
    val isSendingComment: Boolean = false,
    val commentToDelete: CommentInfo? = null,
    val showDeleteStatusDialog: Boolean = false,
    val showReportDialog: Boolean = false,
    val isDeletingStatus: Boolean = false,
    val isStatusDeleted: Boolean = false,
    val showShareSheet: Boolean = false,
    val shareSuccess: Boolean = false,
    val hasPermission: Boolean = true,
    val permissionHint: String? = null,
    val showPermissionDialog: Boolean = false,
    val isFavorited: Boolean = false,
    val favoriteRecordId: Long? = null,
    val showAppealDialog: Boolean = false,
    val isSubmittingAppeal: Boolean = false,
    val hasSubmittedAppeal: Boolean = false,
    val showCommentInput: Boolean = false,
    val showMenu: Boolean = false,
) {
    fun hasCommentToDelete(): Boolean = commentToDelete != null
}
