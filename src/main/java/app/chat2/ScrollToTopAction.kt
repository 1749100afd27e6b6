/*
 * Animates the list back to its first item and suspends until the animation is done.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTopAction(
    private val listState: LazyListState
) {

    suspend fun run() {
        listState.animateScrollToItem(0)
    }
}
