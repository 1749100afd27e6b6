/*
 * Picks a list or photo layout by an integer kind and renders the items with it, passing the
 * per-item callback through unchanged.
 */
package app.social.ui

import androidx.compose.runtime.Composable
import app.status.ui.fourPhotos
import app.status.ui.gridPhotos
import app.status.ui.threePhotos
import app.status.ui.twoPhotos

private class ComposableSwitchLambda(
    val kind: Int,
    val items: List<String>,
    val content: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Any kind outside 0 to 3, negatives included, falls to the two-photo layout.
        when(kind) {
            0 -> searchResultList(items, content)
            1 -> fourPhotos(items, content)
            2 -> gridPhotos(items, content)
            3 -> threePhotos(items, content)
            else -> twoPhotos(items, content)
        }
    }
}
