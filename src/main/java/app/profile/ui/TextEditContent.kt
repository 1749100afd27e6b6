/*
 * Renders the edit dialog's title in semibold primary-colored text.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 文本编辑对话框的标题。
 *
 * @param colors    主题调色板
 * @param fieldName 字段名称
 */
@Composable
fun TextEditContent(colors: AppThemeColors, fieldName: String) {
    // fieldName is appended with no separator, so 昵称 gives 编辑昵称.
    Text(
        text = "编辑$fieldName",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        color = colors.textPrimary
    )
}
