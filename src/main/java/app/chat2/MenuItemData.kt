package app.chat2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme.AppThemeColors

/**
 * One entry of a message's menu (MessageMenu's MessageActionMenu; MenuItem.java is its compiled shape): icon, label and
 * action, tinted with the theme's text colour unless a tint is given.
 */
class MenuItemData(
    appColors: AppThemeColors,
    val icon: ImageVector,
    val text: String,
    val tint: Color = appColors.textPrimary,
    val onClick: () -> Unit,
)

/** Whether a message's image or video may be offered for saving: a denied one gets no 保存 entry. */
enum class SavePermission { Allowed, Denied }
