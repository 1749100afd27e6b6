/*
 * Mirrors favorite changes from the event bus into the detail state, suspending for as long as the
 * collection runs.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * 订阅收藏状态变更事件的收集协程。
 *
 * 该收集入口始终监听收藏变化，并同步到界面状态。
 */
internal suspend fun StatusDetailViewModel.collectFavoriteChanges() {
    favoriteEventBus.events.collect { event ->
        uiState.update { it.copy(isFavorited = event.isFavorited) }
    }
}
