/*
 * Draws the filled LocalBar Material icon with a null content description, marking it decorative.
 */
package app.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun LocalBarIconLambda() {
    Icon(Icons.Default.LocalBar, contentDescription = null)
}
