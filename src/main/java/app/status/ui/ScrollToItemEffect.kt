package app.status.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * 以动画方式将列表滚动到索引为 4 的条目
 */
internal fun scrollToItemEffect(listState: LazyListState): suspend CoroutineScope.() -> Unit = {
    listState.animateScrollToItem(4)
}
