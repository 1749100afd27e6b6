package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * 滚动到顶部协程
 *
 * 仅调用 LazyListState.animateScrollToItem(0, 0)
 */
class ScrollToTopCoroutine(
    /** 列表滚动状态 */
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    /** 滚动到第 0 个 item 的 offset 0 */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scroll is animated, so this suspends until it finishes or is cancelled.
        listState.animateScrollToItem(0, 0)
    }
}
