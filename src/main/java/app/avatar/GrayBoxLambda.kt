/*
 * Supplies a composable that fills its space with gray and draws FaceGuideOverlay across the whole
 * box; the getter builds a new lambda on each read.
 */
package app.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object GrayBoxLambda {
    val instance: @Composable () -> Unit
        get() = {
        Box(modifier = Modifier.fillMaxSize().background(Color.Gray)) {
            FaceGuideOverlay(modifier = Modifier.fillMaxSize())
        }
    }
}
