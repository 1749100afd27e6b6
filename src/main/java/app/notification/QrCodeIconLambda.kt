/*
 * Draws the filled QrCode2 Material icon with a null content description, marking it decorative.
 */
package app.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun QrCodeIconLambda() {
    Icon(Icons.Default.QrCode2, contentDescription = null)
}
