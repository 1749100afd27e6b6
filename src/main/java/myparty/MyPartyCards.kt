/*
 * Renders the party-center cards. Each public composable reads the theme colors from the
 * composition local and maps a server string or int code to a label and an accent color. It then
 * wraps shared styling (full width, 16dp horizontal and 6dp vertical padding, 16dp rounded
 * corners) around a content composable that receives the resolved values. Unknown codes fall back
 * to the primary color and the raw server text, and the status badge composes nothing for them.
 */
package myparty

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.scope.ComposeUtils
import app.theme.TinySpacing
import app.theme.WhereDrunkColors

import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PendingInvitationInfo

/**
 * 酒局中心Tab UI组件集合，包含：
 * - MyCreatedPartyCard (我组织的约酒卡片)
 * - ParticipatingPartyCard (我接受的约酒卡片)
 * - PendingInvitationCard (待接受的约酒卡片)
 * - PartyStatusBadge (约酒状态标签)
 * - HistoryPartyCard (历史记录卡片)
 */

/**
 * 约酒记录卡片
 *
 */
@Composable
fun HistoryPartyCard(
    item: HistoryPartyInfo,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current

    // 根据类型选择颜色和角标
    val accentColor: Color
    val categoryLabel: String
    // A non-blank historyLabel from the server always wins. For example, "expired" with an empty
    // historyLabel shows the fallback text. An unrecognised historyType shows historyLabel as it
    // is, even when blank, on the primary color.
    when (item.historyType) {
        "organized" -> {
            accentColor = colors.statusInfo
            categoryLabel = item.historyLabel.ifBlank { "组织者" }
        }
        "participated" -> {
            accentColor = colors.statusSuccess
            categoryLabel = item.historyLabel.ifBlank { "已参与" }
        }
        "expired" -> {
            accentColor = colors.statusError
            categoryLabel = item.historyLabel.ifBlank { "已过期未处理" }
        }
        "declined" -> {
            accentColor = colors.textSecondary
            categoryLabel = item.historyLabel.ifBlank { "已婉拒" }
        }
        else -> {
            accentColor = colors.primary
            categoryLabel = item.historyLabel
        }
    }

    // Only entries whose type is "party" respond to taps. Other entry types draw the same card,
    // but clickable is disabled, so onClick never fires for them.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(enabled = item.type == "party", onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        // Passes the resolved accent color and label to the four-argument HistoryPartyCard, which
        // draws the body inside this card.
        HistoryPartyCard(item, colors, accentColor, categoryLabel)
    }
}

// ==================== 约酒邀请相关UI ====================

/**
 * 邀请统计文本组件
 *
 */
@Composable
fun InviteStatText(label: String, count: Int, totalHint: Int, color: Color) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, color = colors.textSecondary, fontSize = 12.sp)
        Spacer(modifier = Modifier.width(2.dp))
        // A positive totalHint renders as a ratio, so count 3 with totalHint 5 gives "3/5". A zero
        // or negative totalHint shows just "3".
        Text(
            text = if (totalHint > 0) "${count}/${totalHint}" else "$count",
            color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
    }
}

// ==================== 我组织的约酒 ====================

/**
 * 我组织的约酒卡片
 *
 */
@Composable
fun MyCreatedPartyCard(
    party: MyCreatedPartyInfo,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current

    // Unlike the history card, this card is always clickable and uses a fixed 2dp elevation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The content builder also receives onClick, and its result is invoked with the card's
        // column scope as the argument.
        MyCreatedPartyCardContent(party, colors, onClick).invoke(this)
    }
}

// ==================== 我接受的约酒 ====================

/**
 * 我接受的约酒卡片
 *
 */
@Composable
fun ParticipatingPartyCard(
    party: ParticipatingPartyInfo,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // participationType picks both the color and the label. Unknown types show the server-provided
    // participationLabel on the primary color.
    val typeColor = when (party.participationType) {
        "accepted" -> colors.statusInfo
        "organized" -> colors.vipLevel2
        else -> colors.primary
    }
    val typeLabel = when (party.participationType) {
        "accepted" -> "已接受"
        "organized" -> "组织者"
        else -> party.participationLabel
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Builds the content from the type color and label resolved above and invokes it inside
        // the card's column scope.
        with(ParticipatingPartyCardContent(party, colors, typeColor, typeLabel)) { invoke() }
    }
}

// ==================== 待接受的约酒 ====================

/**
 * 约酒状态标签
 */
@Composable
fun PartyStatusBadge(status: Int) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Statuses 0 to 3 map to a label, a faint tinted background (alpha 0.15 or 0.12) and
    // full-strength text. Any other value yields an empty label with transparent colors.
    val (label, bgColor, textColor) = when (status) {
        0 -> Triple("招募中", colors.statusSuccess.copy(alpha = 0.15f), colors.statusSuccess)
        1 -> Triple("进行中", colors.statusInfo.copy(alpha = 0.15f), colors.statusInfo)
        2 -> Triple("已结束", colors.textSecondary.copy(alpha = 0.12f), colors.textSecondary)
        3 -> Triple("已取消", colors.statusError.copy(alpha = 0.12f), colors.statusError)
        else -> Triple("", Color.Transparent, Color.Transparent)
    }
    // An empty label means an unrecognised status, so no badge is composed at all rather than an
    // empty pill.
    if (label.isNotEmpty()) {
        Box(
            modifier = ComposeUtils.clipRounded(10f, Modifier)
                .background(bgColor)
                .padding(horizontal = 10.dp, vertical = 3.dp)
        ) {
            Text(text = label, color = textColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * 待接受的约酒邀请卡片
 *
 */
@Composable
fun PendingInvitationCard(
    invitation: PendingInvitationInfo,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Known source types get a fixed label, and anything else displays the raw sourceType string.
    val sourceLabel = when (invitation.sourceType) {
        "friend" -> "酒友约酒"
        "group" -> "群聊约酒"
        "status" -> "动态约酒"
        "visitor" -> "访客约酒"
        else -> invitation.sourceType
    }
    // "friend" and "visitor" share statusInfo, so only their labels tell them apart. Unknown
    // sources use primary.
    val sourceColor = when (invitation.sourceType) {
        "friend" -> colors.statusInfo
        "group" -> colors.primaryVariant
        "status" -> colors.statusError
        "visitor" -> colors.statusInfo
        else -> colors.primary
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The content receives the resolved color and label, while the card itself supplies click
        // handling, shape and elevation.
        PendingInvitationCardContent(invitation, colors, sourceColor, sourceLabel)
    }
}
