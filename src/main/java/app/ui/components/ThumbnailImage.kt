/*
 * Shows a small thumbnail inside a frame with 4dp rounded corners and the divider colour, and
 * falls back to a broken-image icon. A remembered boolean keyed on url records whether loading
 * failed, and only an Error state from the image callback sets it. Once it is set, the image is
 * dropped and the icon stays until url changes.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.AvatarImage
import app.theme.WhereDrunkColors
import coil.compose.AsyncImagePainter.State.Error

@Composable
fun ThumbnailImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // true means the load for the current url has failed; it goes back to false only when a new
    // url recreates it.
    val state = remember(url) { mutableStateOf(false) }
    val hasError = url == null || url.isBlank() || state.value

    Box(
        modifier = modifier.clip(RoundedCornerShape(4.dp)).background(colors.divider),
        contentAlignment = Alignment.Center
    ) {
        // This condition is the complement of hasError, so the image and the broken-image icon are
        // never shown together.
        if (url != null && !url.isBlank() && !state.value) {
            val imgModifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp))
            // Marks the thumbnail as failed once loading reports an error
            val stateCallback = remember(state) {
                { newState: Any -> if (newState is Error) state.value = true }
            }
            // Loading and success states are ignored; for example, Loading followed by Success
            // leaves the flag false and the image in place.
            AvatarImage(url, null, imgModifier, stateCallback, contentScale)
        }
        if (hasError) {
            Icon(Icons.Default.BrokenImage, null, Modifier.size(24.dp), tint = colors.textSecondary)
        }
    }
}
