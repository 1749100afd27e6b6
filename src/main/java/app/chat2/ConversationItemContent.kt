package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.NotificationsOff
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AvatarImage
import app.theme.AppThemeColors
import app.theme.SpacingScale
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import java.text.SimpleDateFormat
import java.util.Locale

class ConversationItemContent(
    private val entity: ConversationEntity,
    private val selected: Boolean,
    private val colors: AppThemeColors
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = SpacingScale.large,
                vertical = SpacingScale.small
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar
            AvatarImage(entity.targetAvatar, 50.dp, Modifier.clip(CircleShape))
            Spacer(Modifier.width(10.dp))

            // Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Nickname row
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val nickWithDissolve = if (entity.isGroupDissolved) {
                        "${entity.targetNickname}（已解散）"
                    } else {
                        entity.targetNickname
                    }
                    Text(
                        text = nickWithDissolve,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (entity.isGroupDissolved) colors.textSecondary else colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        softWrap = false,
                        modifier = Modifier.weight(1f, fill = false)
                    )

                    // Badge for selected items
                    if (selected && !entity.isGroupDissolved) {
                        Spacer(Modifier.width(4.dp))
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = colors.primary.copy(alpha = 0.15f)
                        ) {
                            ConversationBadgeContent(colors)
                        }
                    }

                    // Pin icon
                    if (entity.isPinned) {
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            Icons.Filled.PushPin,
                            contentDescription = "已置顶",
                            modifier = Modifier.size(11.dp), tint = colors.primary
                        )
                    }

                    // Mute icon
                    if (entity.isMuted) {
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            Icons.Outlined.NotificationsOff,
                            contentDescription = stringResource(R.string.im_muted),
                            modifier = Modifier.size(12.dp),
                            tint = colors.textSecondary
                        )
                    }
                }

                Spacer(Modifier.height(SpacingScale.extraSmall))

                // Last message text
                if (entity.isFriendDeleted && !selected) {
                    Text(
                        text = "对方已将您移除",
                        fontSize = 13.sp,
                        color = colors.textSecondary,
                        fontStyle = FontStyle.Italic,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        softWrap = false
                    )
                } else {
                    Text(
                        text = when {
                            entity.lastMessage.isNullOrEmpty() -> ""
                            entity.lastMessageType == "IMAGE" -> "[图片]"
                            entity.lastMessageType == "VIDEO" -> "[视频]"
                            entity.lastMessageType == "VOICE" -> "[语音]"
                            entity.lastMessageType == "LOCATION" -> "[位置]"
                            entity.lastMessageType == "PARTY_INVITE" -> "[酒局邀请]"
                            entity.lastMessageType == "PARTY_MODIFIED" -> "[酒局信息变更]"
                            entity.lastMessageType == "PARTY_CANCELLED" -> "[酒局已取消]"
                            entity.lastMessageType == "SYSTEM" -> "[系统消息]"
                            entity.lastMessageType == "STATUS_SHARE" -> "[动态分享]"
                            else -> entity.lastMessage ?: ""
                        },
                        fontSize = 13.5.sp,
                        color = colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        softWrap = false
                    )
                }

                // @ notice
                if (entity.hasMention) {
                    Spacer(Modifier.height(2.dp))
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = colors.badge
                    ) {
                        MentionLabelComposable(colors)()
                    }
                }
            }

            Spacer(Modifier.width(8.dp))

            // Time + Badge + Mute indicator
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                val timeText = entity.lastMessageTime?.takeIf { it > 0 }?.let { time ->
                    val date = java.util.Date(time)
                    val now = java.util.Calendar.getInstance()
                    val msgCal = java.util.Calendar.getInstance().apply { this.time = date }
                    when {
                        msgCal.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) &&
                            msgCal.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR) ->
                            SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
                        msgCal.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) &&
                            msgCal.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR) - 1 ->
                            "昨天"
                        msgCal.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) &&
                            msgCal.get(java.util.Calendar.WEEK_OF_YEAR) == now.get(java.util.Calendar.WEEK_OF_YEAR) ->
                            arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[msgCal.get(java.util.Calendar.DAY_OF_WEEK) - 1]
                        msgCal.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) ->
                            SimpleDateFormat("MM-dd", Locale.getDefault()).format(date)
                        else ->
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
                    }
                } ?: ""
                Text(
                    text = timeText,
                    fontSize = 11.5.sp,
                    color = colors.textSecondary.copy(alpha = 0.5f)
                )
                Spacer(Modifier.height(SpacingScale.extraSmall))
                if (entity.unreadCount > 0 && !entity.isMuted) {
                    Badge(
                        containerColor = colors.badge, contentColor = colors.textOnPrimary
                    ) {
                        Text(
                            if (entity.unreadCount > 99) "99+" else entity.unreadCount.toString(),
                            fontSize = 10.sp
                        )
                    }
                } else if (entity.unreadCount > 0 && entity.isMuted) {
                    // Muted with unread: show a dot
                    Box(
                        modifier = Modifier.size(8.dp).background(
                                colors.textSecondary.copy(alpha = 0.4f), CircleShape
                            )
                    )
                }
            }
        }
    }
}
