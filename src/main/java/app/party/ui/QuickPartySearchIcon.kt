/*
 * Draws the Material search icon at 20 dp, tinted with the theme's primary color. A null content
 * description marks it as decorative.
 */
package app.party.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun QuickPartySearchIcon(
    callbacks: AppThemeColors,
) {
    Icon(
        Icons.Default.Search, null,
        tint = callbacks.primary,
        modifier = Modifier.size(20.dp)
    )
}
