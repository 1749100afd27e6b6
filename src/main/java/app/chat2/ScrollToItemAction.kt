/*
 * Animates the list to the target's index. A target that is not an IndexedReadStore throws
 * ClassCastException.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToItemAction(
    private val listState: LazyListState,
    private val target: ConversationReadStore
) {

    suspend fun run() {
        listState.animateScrollToItem((target as IndexedReadStore).index)
    }
}
