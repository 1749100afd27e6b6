/*
 * Lazy list scroll action fixed at construction. Kind 0 launches ScrollToItemCoroutine and every
 * other kind launches ScrollToItemEffect, both in the given scope.
 */
package app.status.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** LazyList 滚动 Lambda */
private class LazyListScrollAction(
    private val kind: Int,
    private val shouldScroll: Boolean,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // When shouldScroll is false, invoke does nothing for any kind.
            0 -> if (shouldScroll) {
                scope.launch { ScrollToItemCoroutine(listState) }
            }
            else -> if (shouldScroll) {
                scope.launch { ScrollToItemEffect(listState) }
            }
        }
    }
}
