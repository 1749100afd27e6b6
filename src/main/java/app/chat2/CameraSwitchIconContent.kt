/*
 * Draws the Material camera-switch icon, taking its content description from string resources and
 * its tint from the theme's textOnPrimary color.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

@Composable
internal fun CameraSwitchIconContent(theme: AppThemeColors) {
    Icon(
        imageVector = Icons.Default.Cameraswitch,
        contentDescription = stringResource(R.string.status_camera_switch),
        tint = theme.textOnPrimary
    )
}
