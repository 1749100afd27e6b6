/*
 * Lays out a menu section inside a card. It draws each item in order in its own column, with a
 * thin themed divider between neighbouring items. The received ColumnScope is not used.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * 菜单分区卡片内容，用于 MenuSectionCard 的 Card。
 *
 * @param items 菜单项列表
 * @param theme 主题色彩（闭包捕获变量）
 */
class MenuSectionContent(
    private val items: List<MenuItemData>,
    private val theme: AppThemeColors,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list draws nothing, because forEachIndexed never runs and no divider
            // appears.
            items.forEachIndexed { i, item ->
                MenuItem(item)
                // With three items, lastIndex is 2, so dividers follow items 0 and 1 but not the
                // last one.
                if (i < items.lastIndex) {
                    // The divider is inset 42dp from the start and is 0.5dp thick, so it does not
                    // span the full row.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 42.dp),
                        thickness = 0.5.dp,
                        color = theme.divider
                    )
                }
            }
        }
    }
}
