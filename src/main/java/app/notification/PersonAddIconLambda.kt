/*
 * Draws the filled PersonAdd Material icon with a null content description, so it is treated as
 * decorative.
 */
package app.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PersonAddIconLambda() {
    Icon(Icons.Default.PersonAdd, contentDescription = null)
}
