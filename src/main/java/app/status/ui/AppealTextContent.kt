package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/** Label of a text button of the status appeal dialogs, picked by [index] (the submit label in the primary colour). */
@Composable
fun AppealTextContent(index: Int, colors: AppThemeColors) {
    when (index) {
        1 -> Text("提交申诉", color = colors.primary, fontWeight = FontWeight.SemiBold)
        3 -> Text("知道了", color = colors.primary)
        else -> Text("取消", color = colors.textSecondary)
    }
}
