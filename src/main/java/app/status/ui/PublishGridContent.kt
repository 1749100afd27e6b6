package app.status.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat2.IndexedItemGetter
import app.composables.ComposeBlockLambda
import app.theme.AppThemeColors
import com.alderex.ui.status.PublishStatusViewModel

private fun LazyGridScope.publishGridContent(
    images: List<StatusContentItem>,
    viewModel: PublishStatusViewModel,
    colors: AppThemeColors,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<*, *>,
    imagesState: State<List<Uri>>,
    permissionLauncher: ManagedActivityResultLauncher<*, *>,
    photoState: MutableState<String>,
    albumLauncher: ManagedActivityResultLauncher<*, *>
) {
    // One cell per selected image; null key and span keep the grid defaults.
    items(
        count = images.size,
        key = null,
        span = null,
        contentType = IndexedItemGetter(images, 22),
        itemContent = ComposeBlockLambda(3, images, viewModel)
    )
    // The add buttons are shown only while fewer than 9 images are selected
    if (images.size < 9) {
        // The camera cell comes first and the album cell second, both after the image cells.
        item {
            PhotoButtonItem(colors, context, cameraLauncher, imagesState, permissionLauncher, photoState)
        }
        // Both add cells share imagesState, so either one can see the current selection.
        item {
            AlbumGridItem(colors, albumLauncher, imagesState)
        }
    }
}
