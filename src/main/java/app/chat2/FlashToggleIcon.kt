/*
 * Draws the camera flash icon from a shared boolean state: FlashOn tinted yellow when true, and
 * FlashOff in the theme's textOnPrimary color when false.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

class FlashToggleIcon(
    private val state: MutableState<Boolean>,
    private val colors: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        // Reading state.value during composition means any outside write redraws the icon, while
        // the content description stays the same in both states.
        Icon(
            imageVector = if (state.value) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
            contentDescription = stringResource(R.string.status_camera_flash),
            tint = if (state.value) Color.Yellow else colors.textOnPrimary,
        )
    }
}
