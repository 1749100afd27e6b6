/*
 * Watches the same statusDetailResult_id key as collectStatusDetailResult, but builds
 * StatusDetailResultFlowCollector with the argument 2 instead of 1.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import app.flow3.FeedFilter
import app.flow3.StatusDetailResultFlowCollector

/**
 * 监听状态详情页返回结果，使用 StatusDetailResultFlowCollector 处理
 */
suspend fun watchStatusDetailResult(
    stateHandle: SavedStateHandle,
    statusToUpdate: MutableState<FeedFilter?>
) {
    // The flow starts at -1L while the key is unset, and this call suspends until its coroutine is
    // cancelled.
    stateHandle.getStateFlow("statusDetailResult_id", -1L)
        .collect(StatusDetailResultFlowCollector(stateHandle, statusToUpdate, 2))
}
