/*
 * Renders the participant section of a party detail screen as a Compose card. ParticipantsCard
 * walks the participant list and works out, for each row, whether it is the current user and
 * whether a friend request has been sent. It passes per-row callbacks to ParticipantRow, which
 * draws the avatar, name, a relation tag and a role badge. When the viewer is the creator and
 * invitations are outstanding, a divider and one PendingInviteeRow per invitee follow, each with a
 * nudge button. No state is kept here: every flag arrives as a parameter, and taps are reported
 * upward through callbacks.
 */
package app.party.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AvatarImage
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.PartyParticipantInfo
import com.alderex.data.remote.model.PendingInviteeInfo

/**
 * The header shows the participant count against the cap, taken from participants.size. For
 * example, 3 participants with maxParticipants 8 give (3/8). Nothing limits the count to the
 * maximum, so an oversized list would show something like 9/8.
 */
@Composable
internal fun ParticipantsCard(
    participants: List<PartyParticipantInfo>,
    maxParticipants: Int,
    currentUserId: Long,
    sentFriendRequestIds: Set<Long>,
    isCreator: Boolean,
    pendingInvitees: List<PendingInviteeInfo>,
    partyId: Long,
    onNudgeInvitee: (PendingInviteeInfo) -> Unit,
    onNavigateToFriendDetail: (Long) -> Unit = {},
    onNavigateToAddFriend: (Long) -> Unit = {},
    nudgedInviteeIds: Set<Long> = emptySet(),
    appColors: AppThemeColors,
    themeGradient: Brush,
) {
    val surfaceColor = appColors.surface
    val dividerColor = appColors.divider
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
            Text(
                "局内人员 (${participants.size}/$maxParticipants)",
                fontWeight = FontWeight.Medium, fontSize = 14.sp, color = appColors.textPrimary,
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Each row gets a fresh add-friend lambda that captures p.userId, so the row's
            // parameterless callback still reports the right user. The friend-detail callback is
            // passed through unchanged, because ParticipantRow supplies the id itself.
            participants.forEach { p ->
                ParticipantRow(
                    participant = p,
                    isCurrentUser = p.userId == currentUserId,
                    hasSentFriendRequest = sentFriendRequestIds.contains(p.userId),
                    onNavigateToFriendDetail = onNavigateToFriendDetail,
                    onNavigateToAddFriend = { onNavigateToAddFriend(p.userId) },
                    appColors = appColors,
                    themeGradient = themeGradient,
                    currentUserId = currentUserId,
                )
            }

            // Both conditions must hold. A non-creator never sees invitees even if the list is
            // filled, and an empty list draws neither the divider nor the heading.
            if (isCreator && pendingInvitees.isNotEmpty()) {
                HorizontalDivider(color = dividerColor)
                Text(
                    "已邀请未接受的酒搭子：",
                    fontWeight = FontWeight.Medium, fontSize = 13.sp, color = appColors.statusWarning,
                    modifier = Modifier.padding(top = 8.dp).padding(bottom = 8.dp),
                )
                // remindSent is true only when the invitee's userId is already in
                // nudgedInviteeIds. The nudge callback closes over the whole invitee object, not
                // just its id.
                pendingInvitees.forEach { invitee ->
                    PendingInviteeRow(
                        invitee = invitee,
                        remindSent = nudgedInviteeIds.contains(invitee.userId),
                        onNudge = { onNudgeInvitee(invitee) },
                    )
                }
            }
        }
    }
}

/**
 * Shown for every participant whose role is not 0. Colors come from the LocalThemeColors
 * composition local rather than a parameter, so the badge follows whatever theme is provided above
 * it. The background is the text color at 15% alpha.
 */
@Composable
fun ParticipantAcceptedBadge() {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = colors.statusSuccess.copy(alpha = 0.15f),
    ) {
        Text(
            "已接受",
            color = colors.statusSuccess,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        )
    }
}

/**
 * Uses the same shape, padding and type size as the accepted badge, but in the warning color.
 * ParticipantRow shows it only for role 0.
 */
@Composable
fun ParticipantCreatorBadge() {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = colors.statusWarning.copy(alpha = 0.15f),
    ) {
        Text(
            "组局人",
            color = colors.statusWarning,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        )
    }
}

/**
 * Picks exactly one of three tags in priority order. isFriend wins over hasSentFriendRequest, so a
 * friend whose id is still in the sent set shows the friend tag. Only the friend and add-friend
 * variants pass onClick to their Surface.
 */
@Composable
fun ParticipantRelationTag(
    participant: PartyParticipantInfo,
    hasSentFriendRequest: Boolean,
    onNavigateToFriendDetail: () -> Unit,
    onNavigateToAddFriend: () -> Unit,
    appColors: AppThemeColors,
) {
    if (participant.isFriend) {
        Surface(
            onClick = onNavigateToFriendDetail,
            shape = RoundedCornerShape(4.dp),
            color = appColors.primary.copy(alpha = 0.08f),
        ) {
            Text(
                "酒搭子",
                color = appColors.primary,
                fontSize = 11.sp,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
    } else if (hasSentFriendRequest) {
        // This requested tag has no onClick, so tapping it does nothing. For non-friends, the
        // avatar and name in ParticipantRow still call onNavigateToAddFriend.
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = appColors.primary.copy(alpha = 0.06f),
        ) {
            Text(
                "已申请",
                color = appColors.textSecondary,
                fontSize = 11.sp,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
    } else {
        Surface(
            onClick = onNavigateToAddFriend,
            shape = RoundedCornerShape(4.dp),
            color = appColors.primary.copy(alpha = 0.1f),
        ) {
            Text(
                "+ 酒搭子",
                color = appColors.primary,
                fontSize = 11.sp,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
    }
}

@Composable
fun ParticipantRow(
    participant: PartyParticipantInfo,
    isCurrentUser: Boolean,
    hasSentFriendRequest: Boolean,
    onNavigateToFriendDetail: (Long) -> Unit = {},
    onNavigateToAddFriend: () -> Unit = {},
    appColors: AppThemeColors,
    themeGradient: Brush,
    currentUserId: Long,
) {
    // Only role 0 counts as organizer. Any other value is treated as a regular accepted
    // participant, and this flag drives both the avatar border and the badge choice.
    val isOrganizer = participant.role == 0
    // Avatar and name open the friend detail for friends, the add-friend flow for others
    val clickModifier = if (isCurrentUser) {
        // The current user's own avatar and name get a plain Modifier, so neither is clickable.
        Modifier
    } else if (participant.isFriend) {
        Modifier.clickable { onNavigateToFriendDetail(participant.userId) }
    } else {
        Modifier.clickable { onNavigateToAddFriend() }
    }

    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickModifier comes after clip, so the click indication is drawn inside the circle.
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).then(clickModifier),
        ) {
            // One painter serves as both placeholder and error image, so a loading avatar and a
            // failed one show the same person icon.
            val placeholderPainter = rememberVectorPainter(Icons.Default.Person)
            AvatarImage(
                url = participant.avatar,
                modifier = Modifier.size(40.dp).clip(CircleShape)
                    .border(
                        width = if (isOrganizer) 2.dp else 1.dp,
                        brush = if (isOrganizer) {
                            themeGradient
                        } else {
                            Brush.linearGradient(listOf(appColors.divider, appColors.divider))
                        },
                        shape = CircleShape,
                    ),
                placeholder = placeholderPainter,
                error = placeholderPainter,
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) makes this middle section take all remaining width, which pins the badge
        // column to the right edge.
        Row(
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = participant.nickname,
                fontWeight = FontWeight.Medium, fontSize = 14.sp, color = appColors.textPrimary,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false).then(clickModifier),
            )
            // The current user's row gets no relation tag, because the friend states only apply to
            // other people.
            if (!isCurrentUser) {
                ParticipantRelationTag(
                    participant = participant,
                    hasSentFriendRequest = hasSentFriendRequest,
                    onNavigateToFriendDetail = { onNavigateToFriendDetail(participant.userId) },
                    onNavigateToAddFriend = onNavigateToAddFriend,
                    appColors = appColors,
                )
            }
        }
        // The 60dp minimum width keeps the badge column from shrinking below that size whichever
        // badge is shown.
        Row(
            modifier = Modifier.widthIn(min = 60.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isOrganizer) {
                ParticipantCreatorBadge()
            } else {
                ParticipantAcceptedBadge()
            }
        }
    }
}

/**
 * Draws a row for an invitation that has not been accepted. The remind button is the only
 * interactive part, and colors come from the composition local instead of parameters.
 */
@Composable
fun PendingInviteeRow(
    invitee: PendingInviteeInfo,
    remindSent: Boolean = false,
    onNudge: () -> Unit,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val placeholderPainter = rememberVectorPainter(Icons.Default.Person)
        // The invitee avatar always gets a fixed 1dp divider border. There is no organizer
        // variant, because invitees have no role here.
        AvatarImage(
            url = invitee.avatar,
            modifier = Modifier.size(40.dp).clip(CircleShape)
                .border(1.dp, colors.divider, CircleShape),
            placeholder = placeholderPainter,
            error = placeholderPainter,
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = invitee.nickname,
            fontWeight = FontWeight.Medium, fontSize = 14.sp, color = colors.textPrimary,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // enabled = !remindSent disables the button once the invitee is nudged, so onNudge cannot
        // fire again while the id stays in nudgedInviteeIds. The background, label and text color
        // all switch on the same flag, so the greyed look always matches the disabled state.
        Surface(
            onClick = onNudge,
            enabled = !remindSent,
            shape = RoundedCornerShape(6.dp),
            color = if (remindSent) colors.divider.copy(alpha = 0.3f) else colors.statusWarning.copy(alpha = 0.15f),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            ) {
                Text(
                    if (remindSent) "已提醒" else "提醒",
                    color = if (remindSent) colors.textSecondary else colors.statusWarning,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
