/*
 * Refreshes a status detail screen's favourite flag and favourite record ID from the favourite
 * API. It writes straight into the view model's state flow and logs failures instead of throwing
 * them.
 */
package app.coroutine.utils

import android.util.Log
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 收藏状态同步工具：出错时只记日志，不向上抛。
 */
object FavoriteStatusSync {

    /**
     * 检查状态 [statusId] 是否已收藏，并更新 [viewModel] 的界面状态；
     * 已收藏时再查收藏列表，补上收藏记录 ID。
     * 仅当 `uiState.hasPermission` 为 true 时执行。
     */
    suspend fun syncFavoriteStatus(viewModel: StatusDetailViewModel, statusId: Long) {
        if (statusId <= 0 || !viewModel._uiState.value.hasPermission) return
        try {
            val response = viewModel.favoriteApi.checkFavoriteStatus(statusId)
            // A missing body or null data counts as not favourited, and that false value is still
            // written.
            val isFavorited = response.body()?.data == true
            viewModel._uiState.update { it.copy(isFavorited = isFavorited) }

            if (isFavorited) {
                val listResponse = viewModel.favoriteApi.getFavoriteStatuses()
                // Entries without a statusId are matched by their own id. If none matches,
                // favoriteRecordId keeps its previous value.
                val recordId = listResponse.body()?.data?.find { favorite ->
                    (favorite.statusId ?: favorite.id) == statusId
                }?.id
                if (recordId != null) {
                    viewModel._uiState.update { it.copy(favoriteRecordId = recordId) }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops.
            throw e
        } catch (e: Exception) {
            Log.w("StatusFavorite", "\u6536\u85cf\u64cd\u4f5c\u5931\u8d25", e)
        }
    }

    fun pairOf(key: String, value: Any?): Pair<String, Any?> = Pair(key, value)
}
