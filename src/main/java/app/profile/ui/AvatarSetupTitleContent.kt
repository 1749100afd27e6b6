/*
 * Shows the avatar setup title from string resources as 18sp semibold text in the theme's primary
 * text color.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

/**
 * Because the theme colors are a constructor field, invoke() takes no arguments, so callers create
 * an instance and call it like a composable function.
 */
internal class AvatarSetupTitleContent(
    private val appThemeColors: AppThemeColors
) {
    @Composable
operator fun invoke() {
        Text(
                text = stringResource(R.string.avatar_setup_title),
                color = appThemeColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
    }
}
