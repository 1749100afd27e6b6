/*
 * Draws a plus icon tinted by the given theme colors, with a content description from a string
 * resource so screen readers can announce it.
 */
package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

/**
 * 新建会话按钮图标
 */
@Composable
fun NewConversationIcon(colors: AppThemeColors) {
    // The tint comes from the passed colors, not from LocalThemeColors, so the caller chooses the
    // palette.
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = stringResource(R.string.im_new_conversation),
        tint = colors.textOnPrimary,
    )
}
