/*
 * Lays out the text part of a drinking status as a top-aligned column: an optional mood chip, an
 * optional location line, a level and visibility line, and body text that can fold to two lines.
 * Colors come from the current theme composition local. Two remembered flags hold the body's
 * expand state; both the text layout callback and the toggle link update them. Each part is left
 * out when its source field is null or empty.
 */
package app.status.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.DrinkingStatusInfo
import app.theme.WhereDrunkColors

@Composable
fun StatusContentSection(status: DrinkingStatusInfo, modifier: Modifier = Modifier) {
    val styles = WhereDrunkColors.LocalThemeColors.current //获取主题的样式
    // palette holds the status-detail colors for the location, level and body lines, while
    // styles.primary colors the chip and the toggle link.
    val palette = styles.statusDetail

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp), //填充
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        if (!status.mood.isNullOrEmpty()) { // 展示emoji
            // The chip's emoji depends on drunkLevel, not on mood. Levels 1, 2 and 3 each have
            // their own emoji, and null or any other level, such as 0 or 4, falls through to the
            // last one.
            val emoji = when (status.drunkLevel) {
                1 -> "🌹"
                2 -> "🌸"
                3 -> "🔥"
                else -> "🌺"
            }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(styles.primary.copy(alpha = 0.25f))
                    .border(1.dp, styles.primary.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 10.dp, vertical = 2.dp)
            ) {
                Text(
                    text = "$emoji ${status.mood}", color = styles.primary, fontSize = 12.sp
                )
            }
            // The 8dp gap comes only with the chip, so there is no extra space above the location
            // line when mood is missing.
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 定位信息
        if (!status.locationName.isNullOrEmpty()) {
            Text(
                text = "📍 ${status.locationName}",
                modifier = Modifier.padding(bottom = 6.dp), color = palette.divider,
                fontSize = 12.sp,
            )
        }
        // 醉意与微醺范围，as the publish form sets them (the feed card's getBadge names the level).
        status.drunkLevel?.let { getBadge(it) }?.let { (emoji, name) ->
            Text(
                text = "$emoji$name · ${if (status.visibility == 0) "公开" else "仅好友"}",
                modifier = Modifier.padding(bottom = 6.dp), color = palette.divider,
                fontSize = 12.sp,
            )
        }

        if (status.content.isNotEmpty()) { //不为空
            // Both flags are remembered without a key, so they belong to this call site rather
            // than to a particular status.
            var isExpanded by remember { mutableStateOf(false) }
            var hasOverflow by remember { mutableStateOf(false) }
            Text(
                text = status.content,
                color = palette.textOnBg,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp,
                maxLines = if (isExpanded) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { textLayoutResult ->
                    // 收起时记录文本是否超出两行
                    if (!isExpanded) {
                        // Only collapsed layouts are measured, because with maxLines at
                        // Int.MAX_VALUE the text never overflows, so the flag keeps the two-line
                        // result. For example, a five-line text shown at two lines sets
                        // hasOverflow to true and shows ...展开, while a one-line text sets it to
                        // false and shows no toggle.
                        hasOverflow = textLayoutResult.hasVisualOverflow
                    }
                },
            )

            // Checking isExpanded keeps the link visible after expanding, so 收起 stays reachable
            // once the full text no longer overflows.
            if (hasOverflow || isExpanded) { // 如果超过两行 或已经展开
                Text(
                    text = if (isExpanded) {
                        "收起"  // 没有动画
                    } else {
                        "...展开"  // 加了一个...
                    },
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickable { isExpanded = !isExpanded },
                    color = styles.primary,
                    fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
