/*
 * Draws a badge's label in the theme's on-primary colour with small padding. The badge background
 * comes from whatever wraps this text.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 参与的酒局卡片中的徽章文字
 */
internal class PartyBadgeTextContent(
    private val theme: AppThemeColors,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        // The text is shown as given, with no line limit or overflow handling, so a long label
        // widens the badge.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = theme.textOnPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
