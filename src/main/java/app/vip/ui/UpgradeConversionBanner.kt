/*
 * Renders an info banner explaining how remaining membership days carry over on an upgrade: a
 * tinted icon, a heading and one explanatory sentence. Only remainingDays is tested here.
 * chargedDays and retainedDays are shown exactly as supplied, so the caller must compute them
 * consistently. As a ColumnScope extension it must be placed inside a Column.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ═══════════════════════════════════════════════════════════
// 升级转换说明
// ═══════════════════════════════════════════════════════════

@Composable
internal fun ColumnScope.UpgradeConversionBannerContent(
    remainingDays: Int,
    chargedDays: Int,
    retainedDays: Int,
    color: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With contentDescription set to null, accessibility services treat the icon as
        // decorative, and the heading text carries the meaning instead.
        Icon(
            Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
        Spacer(Modifier.width(8.dp))
        // The inner Column stacks the heading and the explanation so both start after the icon and
        // its 8dp gap.
        Column {
            Text(
                "升级天数转换说明",
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                color = color
            )
            Spacer(Modifier.height(2.dp))
            // The 30-day threshold picks the sentence. With 20 days, all 20 are kept free. With
            // 45, the first 30 are free and the excess 15 is reported alongside the supplied
            // charged and retained counts.
            Text(
                if (remainingDays <= 30)
                    "当前剩余 ${remainingDays} 天（≤30天），升级后免费保留全部 $remainingDays 天"
                else
                    "当前剩余 ${remainingDays} 天，其中前30天免费保留，超出 ${remainingDays - 30} 天折算为 ${chargedDays} 天，合计保留 $retainedDays 天",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
                lineHeight = 18.sp
            )
        }
    }
}
