/*
 * Holds two private composable helpers: one picks list item content by index, and one draws a
 * capped count badge inside a box.
 */
package app.notification

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.party.ui.SectionHeader
import app.profile.ui.viewerStatsBanner
import app.theme.AppThemeColors

@Composable
private fun LazyItemScope.renderItem(i: Int, count: Int, value: Any) {
    // Index 2 casts value to AppThemeColors and any other index casts it to String, so a
    // mismatched value throws ClassCastException.
    when (i) {
        2 -> SectionHeader("活跃酒局", count, false, value as AppThemeColors)
        else -> viewerStatsBanner(value as String)
    }
}

@Composable
private fun BoxScope.renderBadgedBox(count: Int, colors: AppThemeColors) {
    // Zero or negative counts draw no badge.
    if (count > 0) {
        Badge(containerColor = colors.accent, contentColor = colors.textOnPrimary) {
            // Counts over 99 are capped: 150 shows "99+" while 99 shows "99".
            Text(text = if (count > 99) "99+" else count.toString(), color = colors.textOnPrimary, style = MaterialTheme.typography.labelSmall)
        }
    }
}
