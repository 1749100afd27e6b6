package app.social.ui

import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.data.remote.model.NotificationItem
import com.alderex.data.remote.model.PendingInvitationInfo

/**
 * Immutable friend request / inbox state; a change is made by building a new copy (the Kotlin form
 * of FriendRequestUiState.java, whose Kotlin callers name the copy's parameters).
 */
data class FriendRequestUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val processingId: Long? = null,
    @JvmField val requests: List<FriendRequestInfo> = emptyList(),
    @JvmField val currentPage: Int = 1,
    @JvmField val hasMore: Boolean = false,
    @JvmField val pendingCount: Int = 0,
    @JvmField val pendingPartyInvitationCount: Int = 0,
    @JvmField val pendingInvitations: List<PendingInvitationInfo> = emptyList(),
    @JvmField val error: String? = null,
    @JvmField val infoNotifications: List<NotificationItem> = emptyList(),
    @JvmField val selectedTab: Int = 0,
) {
    /** The requests but a friend's level change ([LEVEL_DOWNGRADE:n]), which stands among the notifications. */
    val requestsWithoutDowngrade: List<FriendRequestInfo>
        get() = requests.filterNot { it.message?.contains("[LEVEL_DOWNGRADE:") == true }

    /**
     * The notifications with a type 7 notice for each level change among the requests, unless the server sent a type 7
     * notice itself; newest first.
     */
    val notificationItems: List<NotificationItem>
        get() {
            val notices = if (infoNotifications.any { it.type == 7 }) emptyList() else requests.filter { it.message?.contains("[LEVEL_DOWNGRADE:") == true }
                .map { NotificationItem(id = it.id, type = 7, senderId = it.senderId, senderNickname = it.senderNickname, senderAvatar = it.senderAvatar, content = it.message, createTime = it.createTime) }
            return (infoNotifications + notices).sortedByDescending { it.createTime }
        }
}
