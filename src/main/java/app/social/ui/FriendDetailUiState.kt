package app.social.ui

import com.alderex.data.remote.model.FriendLevelInfo
import com.alderex.data.remote.model.UserHomepage

/**
 * Immutable friend detail state; a change is made by building a new copy (the Kotlin form of
 * FriendDetailUiState.java in its constructor order, whose Kotlin callers name the copy's
 * parameters; showUnblockDialog is the one the view model dismisses).
 */
data class FriendDetailUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isDeleting: Boolean = false,
    @JvmField val isBlocking: Boolean = false,
    @JvmField val isGettingConversation: Boolean = false,
    @JvmField val userInfo: UserHomepage? = null,
    @JvmField val isSelfProfile: Boolean = false,
    @JvmField val levelInfo: FriendLevelInfo? = null,
    @JvmField val showDeleteDialog: Boolean = false,
    @JvmField val showBlockDialog: Boolean = false,
    @JvmField val showLevelEditDialog: Boolean = false,
    @JvmField val showReportDialog: Boolean = false,
    @JvmField val isPinned: Boolean = false,
    @JvmField val isMuted: Boolean = false,
    @JvmField val remark: String? = null,
    @JvmField val conversationId: String? = null,
    @JvmField val showRemarkDialog: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val showUnblockDialog: Boolean = false,
)
