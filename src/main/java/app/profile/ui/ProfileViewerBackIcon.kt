package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** Back arrow of the top bar (ScreenChromeLambda), drawn in the theme's text colour; the button around it clicks. */
@Composable
internal fun ProfileViewerBackIcon(colors: AppThemeColors) {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = colors.textPrimary)
}
