package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/**
 * Back arrow shown in the friend detail top bar.
 */
@Composable
fun FriendDetailBackIcon(theme: AppThemeColors) {
    // Auto-mirrored, so the arrow flips under right-to-left layouts.
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "\u8fd4\u56de", tint = theme.textPrimary)
}
