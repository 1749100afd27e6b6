/*
 * Fills a benefits card for a VIP tier. tier and tierColor drive the heading and the optional
 * tagline, and plan drives the rows beneath the divider. With a plan, each limit or feature gets
 * one BenefitRow. A count of -1 reads as unlimited, and a feature that is off is drawn in
 * onSurfaceVariant instead of the tier colour. Without a plan, a single prompt asking the user to
 * pick one takes the rows' place.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.SpacingScale
import com.alderex.data.remote.model.VipPlanResponse

/**
 * Benefits card content for the given VIP tier and plan.
 */
@Composable
private fun ColumnScope.VipBenefitsCardContent(
    tier: Int,
    tierColor: Color,
    plan: VipPlanResponse?,
) {
    Column(
        modifier = Modifier
            .padding(SpacingScale.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "${levelName(tier)} 专属权益",
            color = tierColor,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )

        // Only tiers 1, 2 and 3 have a tagline. Any other tier gets an empty string, which the
        // check below uses to skip the Text.
        val hint = when (tier) {
            1 -> "小酌怡情"
            2 -> "微醺怡心"
            3 -> "尽欢尽兴"
            else -> ""
        }
        if (hint.isNotEmpty()) {
            Text(
                text = hint,
                color = tierColor.copy(alpha = 0.75f),
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // These spacers use a fixed 12.dp, while the other card uses SpacingScale values around
        // its divider.
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.08f))
        Spacer(Modifier.height(12.dp))

        if (plan != null) {
            // -1 is the only value shown as unlimited. Every other value, including 0, is printed
            // with its unit, so 5 becomes "5 人" and 0 becomes "0 人".
            BenefitRow("L3密友上限", if (plan.maxL3Friends == -1) "无限" else "${plan.maxL3Friends} 人", tierColor)
            BenefitRow("密语群数", if (plan.maxBurnGroups == -1) "无限" else "${plan.maxBurnGroups} 个", tierColor)
            BenefitRow("普通群数", if (plan.maxNormalGroups == -1) "无限" else "${plan.maxNormalGroups} 个", tierColor)
            BenefitRow("群成员上限", if (plan.maxGroupMembers == -1) "无限" else "${plan.maxGroupMembers} 人", tierColor)
            BenefitRow("每月酒局", if (plan.maxMonthlyParties == -1) "无限" else "${plan.maxMonthlyParties} 场", tierColor)
            // Any value of zero or below means messages cannot be recalled. A value of 2 is shown
            // as "2 分钟".
            val recallText = if (plan.revokeTimeLimitMinutes > 0) "${plan.revokeTimeLimitMinutes} 分钟" else "不可撤回"
            // The value colour follows the same check as the text, so only a usable recall window
            // is drawn in the tier colour.
            BenefitRow("消息撤回", recallText, if (plan.revokeTimeLimitMinutes > 0) tierColor else MaterialTheme.colorScheme.onSurfaceVariant)
            val voiceText = if (plan.voiceToText) "可用" else "不可用"
            BenefitRow("语音转文字", voiceText, if (plan.voiceToText) tierColor else MaterialTheme.colorScheme.onSurfaceVariant)
            BenefitRow("收藏上限", if (plan.maxFavorites == -1) "无限" else "${plan.maxFavorites} 条", tierColor)
            // The thresholds are tested from largest to smallest, so each value falls into the
            // largest bucket it reaches. 100 hours shows as the 3-day label because it is at least
            // 72 and below 720. 12 hours shows as "最近12小时", and 0 or less shows as not visible.
            val viewText = when {
                plan.profileViewHours <= 0 -> "不可见"
                plan.profileViewHours >= 720 -> "最近30天"
                plan.profileViewHours >= 72 -> "最近3天"
                plan.profileViewHours >= 24 -> "最近24小时"
                else -> "最近${plan.profileViewHours}小时"
            }
            BenefitRow("谁看过我", viewText, tierColor)
            // When decorationCount is null, the default label is shown in its place.
            val decoText = plan.decorationCount ?: "默认"
            BenefitRow("个性装扮", decoText, tierColor)
            // Media save capability
            val mediaText = if (plan.mediaSave) "可保存" else "不可用"
            BenefitRow("媒体保存", mediaText, if (plan.mediaSave) tierColor else MaterialTheme.colorScheme.onSurfaceVariant)
            // The badge row checks plan.level, not the tier parameter, so it follows the selected
            // plan even if the tier differs.
            val badgeText = if (plan.level >= 3) "尽欢局" else "—"
            BenefitRow("专属标签", badgeText, if (plan.level >= 3) tierColor else MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            // This prompt is shown only when plan is null, and then no benefit rows are drawn.
            Text(
                text = "请选择套餐查看权益",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
