/*
 * Answers a scroll question about a LazyListState each time it is invoked, returning Any so one
 * class can give either an Int reading or a Boolean check, chosen by kind.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState

/**
 * Kind 0 yields the first visible item index; every other kind yields a scroll-position check.
 */
internal class LazyListScrollPredicate(
    private val listState: LazyListState,
    private val kind: Int
) :()->Any {
    override operator fun invoke(): Any {
        return if (kind == 0) {
            listState.firstVisibleItemIndex
        } else {
            checkScrollPosition()
        }
    }

    private fun checkScrollPosition(): Boolean {
        return when (kind) {
            // True once more than three items have scrolled off the top, e.g. first visible index
            // 4 gives true and 3 gives false.
            1 -> listState.firstVisibleItemIndex > 3
            // Near-end check: with 20 items, a last visible index of 17 or more is true; an empty
            // visible list is false.
            3, 4, 5, 6, 7, 8 -> {
                val lastVisibleItem =
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()
                lastVisibleItem != null && lastVisibleItem.index >= listState.layoutInfo.totalItemsCount - 3
            }
            else -> {
                val lastVisibleItem =
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()
                // Kind 2, negatives and values above 8 land here; item 0 as last visible is not
                // treated as the end, so a one-item list reads false.
                if (lastVisibleItem != null && lastVisibleItem.index == 0) {
                    false
                } else {
                    lastVisibleItem != null && lastVisibleItem.index == listState.layoutInfo.totalItemsCount - 1
                }
            }
        }
    }
}
