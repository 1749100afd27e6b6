/*
 * Draws the camera flash toggle icon from a Boolean state. Both the glyph and the tint follow that
 * state, so the icon recomposes whenever the state changes.
 */
package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alderex.R

/** 闪光灯切换按钮内容（相机） */
private class FlashToggleIconContent(
    private val flashEnabled: State<Boolean>,
) {
    @Composable
    fun Content() {
        val accentColor = Color.Yellow
        // The flash-on state shows a yellow FlashOn icon. The off state shows a white FlashOff
        // icon. The content description stays the same for both.
        val iconColor = if (flashEnabled.value) accentColor else Color.White
        val icon = if (flashEnabled.value) Icons.Default.FlashOn else Icons.Default.FlashOff
        Icon(
            imageVector = icon,
            contentDescription = stringResource(R.string.status_camera_flash),
            tint = iconColor,
        )
    }
}
