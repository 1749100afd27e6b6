/*
 * Draws a back-arrow icon tinted with the theme's textPrimary color and labeled for accessibility
 * from the back string resource; the auto-mirrored arrow flips direction in right-to-left layouts.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

class SettingsBackIconContent(
    private val colors: AppThemeColors
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = colors.textPrimary
        )
    }
}
