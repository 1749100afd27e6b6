/*
 * Draws the filled GroupAdd Material icon with a null content description, marking it decorative.
 */
package app.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun GroupAddIconLambda() {
    Icon(Icons.Default.GroupAdd, contentDescription = null)
}
