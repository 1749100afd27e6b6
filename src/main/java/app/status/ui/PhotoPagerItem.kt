/*
 * Draws one pager page as a centered zoomable photo, whose zoom changes go to a PageChangeHandler
 * built for that page, the pager state and the shared offsetState.
 */
package app.status.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.party.ui.PageChangeHandler

internal class PhotoPagerItem(
    private val photoUrls: List<String>,
    private val pagerState: PagerState,
    private val offsetState: MutableFloatState,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The page index must stay below photoUrls.size, or this lookup throws.
            val url = photoUrls[page]
            val onTransform =
                remember(page, pagerState) {
                    PageChangeHandler(page, pagerState, offsetState, 1)
                }
            // The photo tells only whether it is zoomed; the handler keeps a scale (paging stops above 1.01).
            ZoomablePhoto(url) { zoomed -> onTransform(if (zoomed) 2f else 1f) }
        }
    }
}
