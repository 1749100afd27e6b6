/*
 * Draws one emoji category tab as a centered icon in a rounded box. The box is tinted with the
 * primary color at 15% alpha when its index equals the shared selected index, and with the surface
 * color otherwise. Because selectedIndex is read during composition, the tab recomposes whenever
 * the selection changes.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.composables.StringUtils
import app.theme.AppThemeColors

public class EmojiTabContent(
    private val index: Int,
    private val tabStyle: AppThemeColors,
    private val selectedIndex: MutableIntState,
    private val tab: EmojiCategory
) {
    @Composable
    public operator fun ColumnScope.invoke() {
        val modifier = StringUtils.roundedCorners(8f, Modifier.padding(horizontal = 6.dp, vertical = 8.dp))
        val list = EmojiCatalog.categories
        // The background is chained after the outer 6/8 dp padding, so that gap stays uncolored.
        // The 8/4 dp padding added after it lies inside the tinted area around the icon.
        val tabModifier = modifier
            .background(
                if (selectedIndex.intValue == index) tabStyle.primary.copy(alpha = 0.15f) else tabStyle.surface
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
        Box(modifier = tabModifier, contentAlignment = Alignment.Center) {
            Text(
                text = tab.icon,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
