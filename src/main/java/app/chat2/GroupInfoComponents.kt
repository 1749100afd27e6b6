/*
 * Builds the Compose pieces of a group info screen: cards for the announcement and party entry, a
 * header with a member-count subtitle, and a single member tile. Each piece reads theme colors
 * from LocalThemeColors and delegates inner layout to other composables in this package. None of
 * them hold state. Every user action goes out through a callback lambda the caller passes in, so
 * removing members, editing and navigation are handled outside.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.GroupMemberResponse
import app.ui.components.AvatarImage
import app.theme.WhereDrunkColors.LocalThemeColors
import app.theme.Spacing
import app.theme.SpacingScale

/**
 * 群公告区块
 */
@Composable
fun GroupAnnouncementSection(
    announcement: String?,
    isOwner: Boolean,
    onEditClick: () -> Unit
) {
    // Theme colors come from a composition local, so any screen using this section must provide
    // LocalThemeColors above it.
    val colors = LocalThemeColors.current

    // The container uses the card background at half alpha, so the announcement sits softer than
    // fully opaque cards around it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large, vertical = SpacingScale.extraSmall),
        shape = RoundedCornerShape(Spacing.large),
        colors = CardDefaults.cardColors(
            containerColor = colors.cardBg.copy(alpha = 0.5f)
        )
    ) {
        // GroupAnnouncementCard returns a function rather than emitting UI itself, and invoke()
        // runs it at once inside this Card's content scope.
        GroupAnnouncementCard(announcement, colors, isOwner, onEditClick).invoke()
    }
}

/**
 * 群组信息头部（封面 + 标题 + 统计信息）
 */
@Composable
fun GroupInfoHeader(
    groupName: String,
    avatarUrl: String?,
    ownerNickname: String,
    memberCount: Int,
    maxMembers: Int,
    isOnline: Boolean = false,
    showOnlineDot: Boolean = false,
    showVerified: Boolean = false,
    onHeaderClick: () -> Unit = {},
    onEnterChat: () -> Unit
) {
    val colors = LocalThemeColors.current

    // Int.MAX_VALUE is treated as "no cap" and drops the limit text. For example, 12 members with
    // maxMembers 200 gives "12人 · 上限200人", while 12 with Int.MAX_VALUE gives "12人".
    val subtitle = if (maxMembers == Int.MAX_VALUE) {
        "${memberCount}人"
    } else {
        "${memberCount}人 · 上限${maxMembers}人"
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = colors.primary.copy(alpha = 0.08f)
        )
    ) {
        // The caller's onEnterChat is wired to the content's onViewInfo slot, and onHeaderClick is
        // passed through unchanged.
        GroupInfoHeaderContent(
            colors = colors,
            name = groupName,
            avatarUrl = avatarUrl,
            subtitle = subtitle,
            ownerName = ownerNickname,
            isOnline = isOnline,
            showOnlineDot = showOnlineDot,
            showVerified = showVerified,
            onHeaderClick = onHeaderClick,
            onViewInfo = onEnterChat
        )
    }
}

/**
 * 群成员项
 *
 * @param member 群成员数据
 * @param isManaging 是否处于管理模式
 * @param isOwner 是否群主
 */
@Composable
fun GroupMemberItem(
    member: GroupMemberResponse,
    isManaging: Boolean,
    isOwner: Boolean = false,
    onRemoveClick: () -> Unit,
    onMemberClick: () -> Unit = {}
) {
    val colors = LocalThemeColors.current

    Column(
        modifier = Modifier
            .clickable { onMemberClick() }
            .padding(horizontal = SpacingScale.extraSmall, vertical = SpacingScale.small),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The fixed 44.dp box matches the avatar size so the status dot and remove badge can align
        // to its corners. Later children draw on top, so both overlays appear over the avatar.
        Box(modifier = Modifier.size(44.dp)) {
            AvatarImage(member.avatarUrl, 44.dp)

            // 在线状态指示点
            Box(
                modifier = Modifier
                    .size(11.dp)
                    .align(Alignment.BottomEnd)
                    .background(
                        color = if (member.isOnline) {
                            // Status dot colors are fixed values chosen by member.isOnline, not
                            // theme colors.
                            Color(0xFF4CAF50)
                        } else {
                            Color(0xFFBDBDBD)
                        },
                        shape = CircleShape
                    )
                    .border(2.dp, colors.surface, CircleShape)
            )

            // 管理模式下显示移除按钮
            if (isManaging) {
                // The badge exists only while isManaging is true. Its own clickable sits inside
                // the tile's clickable, so a tap on the badge is handled by onRemoveClick rather
                // than onMemberClick.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopEnd)
                        .background(
                            color = colors.statusError,
                            shape = CircleShape
                        )
                        .clickable { onRemoveClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.PersonRemove,
                        contentDescription = "移除成员",
                        tint = Color.White,
                        modifier = Modifier.size(10.dp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(3.dp))

        // 角色标签（显示在昵称上方）
        if (member.roleDisplayName.isNotEmpty()) {
            // Label color follows member.isOwner from the data, not the isOwner parameter. An
            // empty roleDisplayName skips the label entirely.
            Text(
                text = member.roleDisplayName,
                style = MaterialTheme.typography.labelSmall,
                color = if (member.isOwner) colors.primaryVariant else colors.secondary,
                fontSize = 9.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // A null nickname becomes "", and both null and empty fall back to the user id. For
        // example, userId 42 with no nickname shows "用户42".
        val displayName = member.nickname ?: ""
        Text(
            text = if (displayName.isEmpty()) "用户${member.userId}" else displayName,
            style = MaterialTheme.typography.labelSmall,
            color = colors.textPrimary,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 开启拼车入口
 */
@Composable
fun StartPartySection(onStartParty: () -> Unit) {
    val colors = LocalThemeColors.current

    // clickable comes after padding, so only the card area is tappable and the outer padding is
    // not.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large, vertical = SpacingScale.extraSmall)
            .clickable(onClick = onStartParty),
        shape = RoundedCornerShape(Spacing.large),
        colors = CardDefaults.cardColors(
            // 带透明度的 primary
            containerColor = colors.primary.copy(alpha = 0.12f)
        )
    ) {
        StartPartyCard(colors)
    }
}
