package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** Back arrow of the publish-status top bar (ScreenChromeLambda kind 9); the button around it clicks. */
@Composable
fun PublishStatusBackButton(colors: AppThemeColors) {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = colors.textPrimary)
}
