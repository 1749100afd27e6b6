/*
 * Renders one history party as a full-width card: a title row with a badge, then optional lines
 * for time, location and participant count. The caller supplies the theme colors, an accent color
 * and the badge text. The accent color tints the badge background and also colors the label text
 * drawn by HistoryPartyLabel. Each optional line is drawn only when its field holds a usable
 * value.
 */
package myparty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.HistoryPartyInfo
import app.theme.AppThemeColors

// ─── 历史派对卡片 ─────────────────────────────────────────────────────────────

@Composable
internal fun HistoryPartyCard(
    info: HistoryPartyInfo,
    colors: AppThemeColors,
    accentColor: Color,
    badgeText: String
) {
    // The container color comes from the theme's cardBg, so the card follows whatever
    // AppThemeColors the caller passes in.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = colors.cardBg),
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // 标题行 + 标签
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the title whatever width is left after the 8dp spacer and the
                // badge. A long title therefore ends in an ellipsis on one line instead of pushing
                // the badge out of the row. A null title shows the fixed placeholder text.
                Text(
                    text = info.partyTitle ?: "（无标题）",
                    color = colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The badge background is the accent color at 0.12 alpha, while the label inside
                // draws the same color at full strength, so the pill reads as a pale tint of its
                // own text.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = accentColor.copy(alpha = 0.12f)
                ) {
                    HistoryPartyLabel(text = badgeText, color = accentColor)
                }
            }
            Spacer(modifier = Modifier.height(6.dp))

            // 时间
            info.partyTime?.let { time ->
                if (!time.isBlank()) {
                    Text(
                        text = "⏰ ${formatTime(time)}",
                        color = colors.textSecondary,
                        fontSize = 12.sp
                    )
                    // Each optional line carries its own 4dp spacer below it, so a skipped field
                    // leaves no empty gap.
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }

            // 地点
            val location = info.partyLocation
            // isNullOrBlank hides the line for null, empty or whitespace-only locations. A shown
            // location is cut to one line.
            if (!location.isNullOrBlank()) {
                Text(
                    text = "📍 ${location}",
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
            }

            // 人数
            info.participantCount?.let { count ->
                if (count > 0) {
                    // The count is shown only when it is above zero. A null, zero or negative
                    // count hides the line, and this last line adds no trailing spacer.
                    Text(
                        text = "参与人数：$count 人",
                        color = colors.textSecondary,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
