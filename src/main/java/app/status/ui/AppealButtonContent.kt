/*
 * Fills an appeal button's row with either a 16dp progress spinner while a request is loading or
 * the submit label, whose colour depends on the enabled flag.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * 申诉按钮内容（加载指示器或文字）
 */
@Composable
internal fun RowScope.AppealButtonContent(
    isLoading: Boolean,
    isDark: AppThemeColors,
    isEnabled: Boolean
) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = isDark.primary,
            strokeWidth = 2.dp
        )
    } else {
        // When disabled, the label uses the secondary text colour at half alpha so it reads as
        // inactive; when enabled, it uses the primary colour.
        Text(
            "提交申诉",
            color = if (isEnabled) isDark.primary else isDark.textSecondary.copy(alpha = 0.5f),
            fontWeight = FontWeight.SemiBold
        )
    }
}
