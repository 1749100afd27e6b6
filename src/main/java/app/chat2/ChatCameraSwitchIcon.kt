/*
 * Draws the Cameraswitch icon at a fixed 26 dp, tinted with the theme's textOnPrimary color so it
 * stays visible on primary-colored backgrounds.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
internal fun ChatCameraSwitchIcon(
    colors: AppThemeColors,
) {
    // The content description comes from stringResource, so it follows the app's current locale.
    Icon(
        Icons.Default.Cameraswitch,
        stringResource(R.string.status_camera_switch),
        modifier = Modifier.size(26.dp),
        tint = colors.textOnPrimary,
    )
}
