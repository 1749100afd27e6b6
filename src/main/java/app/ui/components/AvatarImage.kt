/*
 * Draws a circular avatar that shows a remote image when one is usable and a person icon
 * otherwise. A failure flag keyed to url is set from the image loader's error state and switches
 * the same box to the icon, and a new url starts the flag over. Exactly one of the image or the
 * icon is drawn on each composition.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/** Circular avatar: loads [url] with Coil and falls back to a person icon when it is blank or fails. */
@Composable
fun AvatarImage(
    url: String?,
    size: Dp = 48.dp,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Reset the failure flag whenever the url changes
    var imageFailed by remember(url) { mutableStateOf(false) }
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(colors.cardBg),
        contentAlignment = Alignment.Center,
    ) {
        val rawUrl = url
        // Null, empty or whitespace-only urls count as absent, so no load is attempted for them.
        val validUrl = rawUrl?.takeIf { it.isNotBlank() }
        val showImage = validUrl != null && !imageFailed
        if (showImage) {
            AsyncImage(
                model = validUrl,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                onState = { state ->
                    if (state is AsyncImagePainter.State.Error) {
                        // Writing this state recomposes the box with showImage false, which
                        // removes AsyncImage and shows the icon until url changes.
                        imageFailed = true
                    }
                },
                contentScale = ContentScale.Crop,
            )
        }
        if (!showImage) {
            // The icon is half the avatar size, for example 24.dp for the default 48.dp.
            Icon(
                Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.size(size * 0.5f),
                tint = colors.textSecondary,
            )
        }
    }
}
