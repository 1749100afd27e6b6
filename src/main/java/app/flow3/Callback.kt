package app.flow3

import androidx.datastore.preferences.core.Preferences
import com.alderex.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Hands each value of a home flow back to the view model; kind picks what it means
 * (0, 1, 3: an event that changes the bell's count; 2: the stored preferences; 4: the chats' unread total).
 */
class Callback(private val viewModel: HomeViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = viewModel.pendingCountState
        when (kind) {
            2 -> {
                val cached = (value as Preferences)[HomeViewModel.CACHED_PENDING_COUNT_KEY] ?: return
                state.update { it.copy(badgeCount = cached) }
            }
            4 -> state.update { it.copy(unreadCount = value as Int) }
            else -> viewModel.refreshPendingCount()
        }
    }
}
