/*
 * Shows the back arrow icon, mirrored for right-to-left layouts, tinted with the theme's primary
 * text color and labeled by the back string resource.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

@Composable
internal fun BackIconContent(theme: AppThemeColors) {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
        tint = theme.textPrimary
    )
}
