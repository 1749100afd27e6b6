/*
 * Stacks the menu rows vertically in list order, with 4dp of vertical padding. The footer is
 * always drawn last, after a heavier separator, no matter how many items the list holds.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/** Card content of the MessageActionMenu: the item rows, then a divider and the footer row. */
internal class MessageActionMenuContent(
    private val items: List<MenuItemData>,
    private val theme: AppThemeColors,
    private val footer: MenuItemData
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            items.forEachIndexed { index, item ->
                MenuActionItem(item.icon, item.text, item.onClick, item.tint)
                // Thin, indented dividers go only between items. For example, three items give
                // dividers after indices 0 and 1 and none after the last. An empty list draws no
                // item rows at all.
                if (index < items.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = theme.divider
                    )
                }
            }
            // This full-width 1dp divider is always drawn, even with no items. It sets the footer
            // apart from the thinner 0.5dp dividers between items.
            HorizontalDivider(thickness = 1.dp, color = theme.divider)
            MenuActionItem(footer.icon, footer.text, footer.onClick, footer.tint)
        }
    }
}
