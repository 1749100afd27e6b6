/*
 * Draws the full-width "pinned" section label as an item inside a lazy list. The label is padded
 * with the app's large horizontal and small vertical spacing, and its text colour is taken from
 * the theme.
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

// ── 置顶标题栏 ──────────────────────────────────────────────
@Composable
fun LazyItemScope.PinnedConversationHeader(
    theme: AppThemeColors,
) {
    // The label is rendered at 12 sp in semi-bold. Its colour is the theme's primary text colour
    // at 45% alpha, which sets it apart from the rows below it.
    Text(
        text = "\uD83D\uDCCC 置顶",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large, vertical = SpacingScale.small),
        color = theme.textPrimary.copy(alpha = 0.45f),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
