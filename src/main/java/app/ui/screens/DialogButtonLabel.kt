package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** Label of a dialog's text button (AppBarSlot 3, 5, 19, 27), picked by [index]: 11 confirms, the others cancel. */
class DialogButtonLabel(private val index: Int, private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (index == 11) Text("确定", color = colors.primary) else Text("取消", color = colors.textSecondary)
    }
}
