package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.flow4.FriendSyncCollector
import kotlinx.coroutines.CoroutineScope

internal class ListScrollObserver(
    private val listState: LazyListState,
    private val topState: MutableState<Int>,
    private val bottomState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collect suspends until the calling scope is cancelled. snapshotFlow emits again whenever
     * state read by LazyListScrollPredicate changes. Back near the newest
     * messages (first visible index 2 or less), the new-message count and hint clear.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = snapshotFlow(LazyListScrollPredicate(listState, 0))
        flow.collect(FriendSyncCollector(4, topState, bottomState))
    }
}
