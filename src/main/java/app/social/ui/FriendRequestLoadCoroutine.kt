package app.social.ui

import android.util.Log
import com.alderex.ui.social.FriendRequestViewModel
import com.alderex.data.local.entity.EntitiesKt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * A failed response or any exception other than cancellation falls back to loadNotifications and
 * leaves the cache as it was.
 */
class FriendRequestLoadCoroutine(private val viewModel: FriendRequestViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.notificationApi.getInfoNotifications(50)
            if (!response.isSuccessful) {
                Log.w("FriendRequestVM", "getInfoNotifications failed: ${response.code()}")
                viewModel.loadNotificationsFromCache()
                return
            }
            // A null body or null data counts as an empty list, which still clears the cache
            // below.
            val items = response.body()?.data ?: emptyList()
            viewModel._uiState.update { it.copy(infoNotifications = items) }
            // Replace the cached info notifications with the freshly loaded ones.
            viewModel.notificationCacheDao.deleteAll()
            // Nothing is inserted for an empty list, so the cache stays empty.
            if (items.isNotEmpty()) {
                viewModel.notificationCacheDao.insertAll(items.map { EntitiesKt.toCacheEntity(it) })
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FriendRequestVM", "loadInfoNotifications error: ${e.message}")
            viewModel.loadNotificationsFromCache()
        }
    }
}
