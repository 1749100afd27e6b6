/*
 * Draws a 20dp search icon tinted with the theme's secondary text color.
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

// Leading search icon of the invite-friend sheet's search field.
private class SearchIconLambda(private val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // With no content description the icon is treated as decorative, so screen readers skip
        // it.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.textSecondary,
        )
    }
}
