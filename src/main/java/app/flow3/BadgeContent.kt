package app.flow3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.social.ui.FriendRequestUiState

/**
 * Each method casts state to a different type, so call only the one matching what state holds.
 */
class BadgeContent(private val state: State<Any?>, private val mode: Int) {
    @Composable
    fun RowScope.renderBadgeText() {
        val unreadCount = (state.value as HomeUiState).unreadCount
        // Counts above 99 are capped, so 150 shows "99+" and 99 shows "99".
        Text(
            text = if (unreadCount > 99) "99+" else unreadCount.toString(),
            style = MaterialTheme.typography.labelSmall
        )
    }

    @Composable
    fun BoxScope.renderBadge() {
        val friendState = state.value as FriendRequestUiState
        // Requests plus pending party invitations, so 2 requests and 1 invite show 3; a zero total
        // shows no badge.
        val totalCount = friendState.requests.size + friendState.pendingPartyInvitationCount
        if (totalCount > 0) {
            Badge {
                Text(text = totalCount.toString())
            }
        }
    }
}
