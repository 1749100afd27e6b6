package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/** Title of the create-group top bar (AppBarSlot 7, beside the create-group back arrow). */
@Composable
fun CreateGroupTitle(colors: AppThemeColors) {
    Text("创建群聊", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
}
