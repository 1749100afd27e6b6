/*
 * Adds the photo-picker cells to a lazy grid: first one cropped 3:4 cell per selected image Uri,
 * then camera and album button cells. The album cell also receives the publish UI state.
 */
package app.status.ui

import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.theme.AppThemeColors
import coil.compose.AsyncImage
import com.alderex.ui.status.PublishStatusViewModel

internal fun LazyGridScope.publishGridContent(
    images: List<Uri>,
    viewModel: PublishStatusViewModel,
    colors: AppThemeColors,
    onOpenCamera: () -> Unit,
    imagesState: State<PublishStatusUiState>,
    onOpenAlbum: () -> Unit
) {
    // One cell per selected image.
    items(count = images.size) { index ->
        AsyncImage(images[index], "照片 ${index + 1}", Modifier.aspectRatio(0.75f), contentScale = ContentScale.Crop)
    }
    // The add buttons are shown only while fewer than 9 images are selected
    if (images.size < 9) {
        // With 8 images selected, both buttons follow the images, giving 10 cells; at 9 images
        // only the image cells remain.
        item {
            PhotoButtonItem(colors, onOpenCamera)
        }
        item {
            AlbumGridItem(colors, onOpenAlbum, imagesState)
        }
    }
}
