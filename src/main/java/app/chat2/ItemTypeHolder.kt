package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** The conversation list's floating button's icon (written from its call in ConversationFabContent). */
class ItemTypeHolder(private val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Add, contentDescription = "新建", tint = colors.textOnPrimary)
    }
}
