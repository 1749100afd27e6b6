/*
 * Shows the settings screen title from a string resource, in the theme's primary text color at 17
 * sp semibold, with no modifier or alignment of its own.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
internal fun SettingsTitleContent(theme: AppThemeColors) {
    Text(
        text = stringResource(R.string.settings_title),
        color = theme.textPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
