/*
 * Watches the statusDetailResult_id saved-state entry and passes each value to
 * StatusDetailResultFlowCollector with the argument 1.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import app.flow3.FeedFilter
import app.flow3.StatusDetailResultFlowCollector

/**
 * 收集状态详情页返回结果
 */
suspend fun collectStatusDetailResult(
    stateHandle: SavedStateHandle,
    statusToUpdate: MutableState<FeedFilter?>
) {
    // The flow starts at -1L while the key is unset, and collect never completes on its own.
    stateHandle.getStateFlow("statusDetailResult_id", -1L)
        .collect(StatusDetailResultFlowCollector(stateHandle, statusToUpdate, 1))
}
