/*
 * Draws an outlined bookmark icon tinted with the theme's error colour, with no content
 * description, so accessibility services skip it.
 */
package app.favorites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun FavoriteIconComposable() {
    Icon(
        imageVector = Icons.Default.BookmarkBorder,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}
