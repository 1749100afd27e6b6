/*
 * Passes the party detail data, its UI state, the theme colors, a background brush, fifteen action
 * callbacks and a modifier to PartyDetailBody, adding nothing of its own.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PartyDetailInfo

@Composable
internal fun PartyDetailContent(
    roomInfo: PartyDetailInfo,
    detailState: RoomDetailUiState,
    colors: AppThemeColors,
    background: Brush,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onEdit: () -> Unit,
    onJoin: () -> Unit,
    onLeave: () -> Unit,
    onInvite: () -> Unit,
    onReport: () -> Unit,
    onCopy: () -> Unit,
    onMore: () -> Unit,
    onBan: (Long, String) -> Unit,
    onMemberClick: (Long) -> Unit,
    onSeatClick: (Long) -> Unit,
    onKick: (Long) -> Unit,
    onLinkUserClick: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The arguments are positional, so their order must match PartyDetailBody's parameter list
    // exactly; most callbacks share the () -> Unit type, and swapping two of them would still
    // compile but wire the wrong action.
    PartyDetailBody(
        roomInfo,
        detailState,
        colors,
        background,
        onBack,
        onShare,
        onEdit,
        onJoin,
        onLeave,
        onInvite,
        onReport,
        onCopy,
        onMore,
        onBan,
        onMemberClick,
        onSeatClick,
        onKick,
        onLinkUserClick,
        onRetry,
        modifier
    )
}
