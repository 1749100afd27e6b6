/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts, tinted with the
 * theme's primary text color and a fixed accessibility description.
 */
package app.mystatus

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

@Composable
fun BackIcon(styles: AppThemeColors) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "\u8FD4\u56DE",
        tint = styles.textPrimary
    )
}
