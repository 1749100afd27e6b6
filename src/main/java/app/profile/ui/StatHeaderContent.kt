/*
 * Fills a stat card with a centred two-line block. The count is shown large, bold and in the
 * primary colour, with the title below it, small and faded, after a 4dp gap. The received
 * ColumnScope is not used; its own full-width column with 14dp padding does the layout.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 统计头部卡片内容，用于 StatHeaderSection 的 Card。
 *
 * @param theme 主题色彩（闭包捕获变量）
 * @param title 统计标题
 * @param count 统计数字
 */
class StatHeaderContent(
    private val theme: AppThemeColors,
    private val title: String,
    private val count: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Full width plus CenterHorizontally centres both texts across the whole card, however
        // long each one is.
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The count is rendered as its plain digits, so 1200 shows as "1200" with no grouping.
            // A line height equal to the 24sp font size keeps the number's line tight.
            Text(
                text = "$count",
                color = theme.primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
            )
            // Fixed 4dp gap between the number and its title.
            Spacer(modifier = Modifier.height(4.dp))
            // copy sets the secondary colour's alpha to 0.65, replacing its own alpha. Centre
            // alignment keeps a wrapped title centred under the number.
            Text(
                text = title,
                color = theme.textSecondary.copy(alpha = 0.65f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
