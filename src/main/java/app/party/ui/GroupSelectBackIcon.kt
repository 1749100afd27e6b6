/*
 * Draws an auto-mirrored back-arrow icon tinted with the palette's textPrimary colour, with a
 * fixed content description for accessibility services.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

@Composable
fun GroupSelectBackIcon(palette: AppThemeColors) {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "\u8fd4\u56de", tint = palette.textPrimary)
}
