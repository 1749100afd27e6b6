/*
 * Shows a remote image clipped to rounded corners. While the image loads, a spinner is laid over
 * it, and a failure placeholder is shown when there is no URL or the load failed. The load state
 * lives in a remembered holder keyed on the URL. The image callback writes each new state into
 * that holder and forwards it to onState, and the next recomposition derives the loading and error
 * flags from it. Once an error is recorded the image leaves the tree, so the placeholder stays
 * until a different url resets the state to Empty.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageNotSupported
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AvatarImage
import coil.compose.AsyncImagePainter
import app.theme.WhereDrunkColors
import coil.compose.AsyncImagePainter.State.Error
import coil.compose.AsyncImagePainter.State.Loading

@Composable
fun StatusImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillWidth,
    cornerRadius: Int = 8,
    onState: ((AsyncImagePainter.State) -> Unit)? = null
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Keyed on url so that a new address starts again from Empty, and an error recorded for one
    // URL never hides the next one.
    val state = remember(url) { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
    val isLoading = state.value is Loading
    val hasError = state.value is Error
    // A null or blank url goes straight to the placeholder without attempting a load; for example,
    // url = "  " makes showPlaceholder true while isLoading stays false.
    val showPlaceholder = url == null || url.isBlank() || hasError

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // This is exactly the negation of showPlaceholder, so the image and the placeholder are
        // never composed at the same time.
        if (url != null && !url.isBlank() && !hasError) {
            val imgModifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerRadius.dp))
            // Tracks the load state locally and forwards it to the caller
            val stateCallback: (AsyncImagePainter.State) -> Unit = remember(state, onState) {
                { newState: AsyncImagePainter.State ->
                    state.value = newState
                    onState?.invoke(newState)
                }
            }
            // Load states reach this composable only through stateCallback; if no Loading or Error
            // state is reported, neither overlay appears.
            AvatarImage(url, null, imgModifier, stateCallback, contentScale)
        }

        // The spinner box sits over the image in the centred Box rather than replacing it, and it
        // disappears as soon as the state moves past Loading.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(cornerRadius.dp))
                    .background(if (colors.isDark) colors.surface else colors.cardBg),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = colors.primary, strokeWidth = 2.dp)
            }
        }

        // The placeholder is 80dp tall, shorter than the 120dp loading box, so the component's
        // height can shrink when a load fails.
        if (showPlaceholder) {
            Box(
                modifier = Modifier.fillMaxWidth().height(80.dp).clip(RoundedCornerShape(cornerRadius.dp))
                    .background(if (colors.isDark) colors.surface else colors.cardBg),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Icon(Icons.Default.ImageNotSupported, null, Modifier.size(32.dp), tint = colors.textSecondary)
                    Spacer(Modifier.height(4.dp))
                    Text("图片加载失败", fontSize = 12.sp, color = colors.textSecondary, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
