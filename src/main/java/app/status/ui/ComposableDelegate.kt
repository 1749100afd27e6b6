/*
 * Stores a kind code and renders either VipBadge or viewerStatsBanner from it.
 */
package app.status.ui

import androidx.compose.runtime.Composable
import app.profile.ui.viewerStatsBanner
import app.theme.AppThemeColors

/**
 * 按 kind 选择要绘制的组件：
 * - 0、1 → VipBadge
 * - 其他 → viewerStatsBanner
 */
class ComposableDelegate(
    private val kind: Int,
    private val arg: Int,
    private val payload: Any
) {
@Composable
operator fun invoke() {
        when (kind) {
            // payload must be AppThemeColors for kinds 0 and 1 and a String otherwise, or the cast
            // throws.
            0, 1 -> VipBadge(arg, payload as AppThemeColors)
            else -> viewerStatsBanner(payload as String)
        }
    }
}
