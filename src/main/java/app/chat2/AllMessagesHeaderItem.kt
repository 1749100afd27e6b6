/*
 * Draws a full-width section header for a lazy list: the fixed label "all messages" in the theme's
 * primary text color at 45% alpha, 12sp and semibold.
 */
package app.chat2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.SpacingScale

class AllMessagesHeaderItem(
    val style: AppThemeColors,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With two arguments, padding means horizontal then vertical, so the label gets large side
        // insets and small top and bottom insets.
        Text(
            "全部消息",

            modifier = Modifier.fillMaxWidth()
                .padding(SpacingScale.large, SpacingScale.small),
            color = style.textPrimary.copy(alpha = 0.45f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
