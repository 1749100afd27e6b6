/*
 * Draws a trailing right arrow tinted with the given colour at 40% alpha, which flips
 * automatically in right-to-left layouts.
 */
package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun OtherActionIconContent(tint: Color) {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = tint.copy(alpha = 0.4f),
    )
}
