/*
 * Draws a small favorite indicator as a centered column: a spinner while loading is true,
 * otherwise a filled or outlined star, and a one-line label below it. Both flags live in
 * MutableState holders passed in by the caller. Reading them here makes Compose redraw this button
 * whenever the caller changes either one. The favorite flag picks the star shape, its content
 * description, the label text and the warning or primary color together.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * Favorite toggle of the location card: a spinner while [loading], otherwise a star icon,
 * followed by a short label.
 */
class LocationFavoriteButton(
    private val colors: AppThemeColors,
    private val loading: MutableState<Boolean>,
    private val favorite: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {

        // Read once so that the icon, description, label and color all use the same value of the
        // favorite flag.
        val isFavorite = favorite.value

        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The spinner and the star are both 16 dp, so the icon slot keeps its size when
            // loading toggles, and the label stays in place.
            if (loading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colors.primary,
                    strokeWidth = 1.5.dp
                )
            } else {
                Icon(
                    imageVector = if (isFavorite) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription = if (isFavorite) "取消收藏" else "收藏",
                    modifier = Modifier.size(16.dp),
                    tint = if (isFavorite) colors.statusWarning else colors.primary
                )
            }
            // With Clip and maxLines 1, a label that is too long is cut at the edge with no
            // ellipsis.
            Text(
                text = if (isFavorite) "已收藏" else "收藏",
                color = if (isFavorite) colors.statusWarning else colors.primary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
        }
    }
}
