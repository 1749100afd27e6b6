/*
 * Shows a small, right-aligned label in the theme's secondary text color that says how long ago
 * cached data was updated, and draws nothing when no timestamp is given.
 */
package app.compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun CacheStatusBar(updatedAt: Long?, modifier: Modifier = Modifier) {
    if (updatedAt == null) return
    val colors = LocalThemeColors.current

    // The text is recomputed only when updatedAt changes, so recomposing with the same timestamp
    // keeps the age computed the first time.
    val text = remember(updatedAt) {
        val diffMs = System.currentTimeMillis() - updatedAt
        val diffMin = diffMs / 60000
        val diffHours = diffMs / 3600000

        // Integer division picks the unit. A 90-minute gap gives diffMin 90 and diffHours 1, so it
        // shows hours, and from 24 hours on it shows month-day and time.
        when {
            diffMin < 1 -> "数据刚刚已更新"
            diffHours < 1 -> "数据更新于 ${diffMin} 分钟前"
            diffHours < 24 -> "数据更新于 ${diffHours} 小时前"
            else -> "数据更新于 ${SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(updatedAt))}"
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Text(
            text = text,
            color = colors.textSecondary,
            fontSize = 11.sp,
        )
    }
}
