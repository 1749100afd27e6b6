/*
 * Scrolls the chat list to item 0 when messages arrive while it is near the top, else raises a
 * hint and counts them.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** 自动滚动效果 */
internal class ListAutoScrollEffect(
    private val listState: LazyListState,
    private val itemsState: State<ChatUiState>,
    private val countState: MutableState<Int>,
    private val showHint: MutableState<Boolean>,
    private val pendingCount: MutableState<Int>,
) {
    suspend fun scroll() {
        val currentCount = itemsState.value.messages.size
        val last = countState.value
        // A previous count of 0 skips the first pass, so the initial load neither scrolls nor
        // counts.
        if (last > 0 && currentCount > last) {
            val added = currentCount - last
            val firstVisible = listState.firstVisibleItemIndex
            // Example: going from 10 to 13 messages with item 5 first visible adds 3 pending.
            if (firstVisible > 2) {
                showHint.value = true
                pendingCount.value += added
            } else {
                listState.animateScrollToItem(0)
                showHint.value = false
                pendingCount.value = 0
            }
        }
        countState.value = currentCount
    }
}
