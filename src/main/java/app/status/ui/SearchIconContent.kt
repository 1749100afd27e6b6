/*
 * Draws the default Material search icon at 18dp, tinted with the theme's secondary text color. It
 * has a null content description, so accessibility services treat it as decorative.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
public fun SearchIconContent(theme: AppThemeColors) {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = theme.textSecondary
    )
}
