/*
 * Draws the standard filled Close icon tinted white with a fixed content description, and callers
 * use the object like a composable function through its invoke operator.
 */
package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

    object CloseIconComposable {
        @Composable
        operator fun invoke() {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "关闭",
                tint = Color.White
            )
        }
    }
