package app.flow3

import androidx.datastore.preferences.core.edit
import com.alderex.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * Counts the unread notifications (the bell's badge), shows the count and keeps it in the data store
 * so the next start shows it at once. A failed request leaves the count as it is.
 */
class RefreshPendingCountCoroutine(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = runCatching { viewModel.notificationApi.getInfoNotifications(PAGE_SIZE).body()?.data }.getOrNull() ?: return
        val count = items.count { it.isRead == 0 }
        viewModel.pendingCountState.update { it.copy(badgeCount = count) }
        viewModel.dataStore.edit { it[HomeViewModel.CACHED_PENDING_COUNT_KEY] = count }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
