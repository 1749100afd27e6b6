/*
 * Composes one of two composables, selected by kind on every call, and passes the same key, int
 * callback and theme colors to either one unchanged.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import app.status.ui.TopicTabRow
import app.theme.AppThemeColors

private class ComposableForwarder(
    private val kind: Int, // 0 = GenderFormItem, otherwise TopicTabRow
    private val key: Int,
    private val content: (Int) -> Unit,
    private val colors: AppThemeColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (kind == 0) {
            genderFormItem(key, content, colors)
        } else {
            TopicTabRow(key, content, colors)
        }
    }
}
