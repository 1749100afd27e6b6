/*
 * Renders the content of one created-party card from a MyCreatedPartyInfo, with colours taken from
 * the supplied theme. Top to bottom it shows the title with a status badge, the optional scheduled
 * time and location, three invite counts against a shared total, the creation time, and one
 * right-aligned button. The party status decides both the button's colour and its label. The
 * single onClick callback runs for either label, so the caller must tell cancel and details apart.
 */
package myparty

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.MyCreatedPartyInfo
import app.theme.AppThemeColors

/**
 * 我的酒局页 - 卡片内容区
 * 展示：标题 + 状态徽章 / 时间 / 地点 / 邀请统计行 / 创建时间 / 取消或查看按钮。
 */
internal class MyCreatedPartyCardContent(
    private val info: MyCreatedPartyInfo,
    private val theme: AppThemeColors,
    private val onClick: () -> Unit,
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the badge at the right edge even when the title is short.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title only the width left after the spacer and badge, so a
                // long title ends in an ellipsis on one line instead of pushing the badge off the
                // card.
                Text(
                    modifier = Modifier.weight(1f),
                    text = info.title,
                    color = theme.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.width(8.dp))
                PartyStatusBadge(status = info.status)
            }
            Spacer(modifier = Modifier.height(6.dp))
            // A null or blank time skips both the line and its 4dp spacer, so no empty gap is
            // left.
            info.scheduledTime?.takeIf { it.isNotBlank() }?.let {
                androidx.compose.material3.Text(
                    text = "⏰ ${formatTime(info.scheduledTime)}",
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // Handled the same way as the time: a null or blank location drops the line and its
            // spacer.
            info.locationName?.takeIf { it.isNotBlank() }?.let {
                androidx.compose.material3.Text(
                    text = "📍 ${info.locationName}",
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // Start and end padding are zero, so the counts line up with the text above them.
            Row(
                modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A positive totalInvited is used, otherwise maxParticipants; e.g. totalInvited 5
                // gives 5, while null or 0 with maxParticipants 8 gives 8.
                val total = info.totalInvited?.takeIf { it > 0 } ?: info.maxParticipants
                // All three counts share the same total, each drawn in its own status colour.
                InviteStatText("已确认", info.confirmedCount, total, theme.statusSuccess)
                InviteStatText("待确认", info.pendingCount, total, theme.statusWarning)
                InviteStatText("已婉拒", info.declinedCount, total, theme.statusError)
            }
            // The creation time gets a smaller font and 60% alpha, which sets it apart from the
            // time and location lines.
            androidx.compose.material3.Text(
                text = "创建于 ${formatTime(info.createTime)}",
                color = theme.textSecondary.copy(alpha = 0.6f),
                fontSize = 11.sp,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Only status 0 or 1 shows the cancel button. Every other status, including
                // unknown values, shows the details button.
                val isOngoing = info.status == 0 || info.status == 1
                // Clip comes before background, so the fill has rounded corners. Clickable comes
                // before padding, so the padded area also takes taps.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isOngoing) theme.statusError else theme.primary)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = if (isOngoing) "取消酒局" else "查看详情",
                        color = theme.textOnPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
