package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat2.Avatar

/**
 * Recomposition entry that runs [PhotoPreview] (kind 0) or [Avatar] again with the captured arguments.
 */
internal class PhotoPreviewLambda(
    private val photoPath: String,
    private val modifier: Modifier,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // Only kind 0 selects PhotoPreview; every other value, including negatives, falls through
        // to Avatar.
        when (kind) {
            0 -> PhotoPreview(photoPath, modifier)
            else -> Avatar(photoPath, modifier)
        }
    }
}
