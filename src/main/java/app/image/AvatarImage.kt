package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/**
 * A network image loaded with Coil: every load state goes to [onState], a failure also to [onError];
 * [placeholder] shows while loading and [error] after a failure.
 */
@Composable
fun AvatarImage(
    url: String?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: Painter? = null,
    error: Painter? = null,
    onError: (() -> Unit)? = null,
) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onLoading = onState,
        onSuccess = onState,
        onError = { state ->
            onState?.invoke(state)
            onError?.invoke()
        },
        contentScale = contentScale,
    )
}
