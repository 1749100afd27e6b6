/*
 * Removes a status favorite optimistically: it remembers the matching item, filters it out of the
 * UI state and broadcasts the content as unfavorited, all before calling the API. If the API
 * reports failure or throws, the remembered item is added back, the content is broadcast as
 * favorited again and an error message is set.
 */
package app.favorites

import android.util.Log
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.chat.ChatUtils
import app.error.ErrorHelper as ErrorMessages
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.flow.update

internal class DeleteFavoriteStatusJob(private val viewModel: MyFavoritesViewModel, private val contentId: Long, private val favoriteId: Long) {

  /**
   * Holds the item found before removal so a failed request can restore it; stays null when
   * nothing matched, and then nothing is restored.
   */
  private var savedItem: FavoriteStatusItem? = null

  suspend fun run() {
    // 乐观更新：先从列表移除
    savedItem = viewModel.mutableUiState.value.statusFavorites.find {
      ChatUtils.matchesId(it, favoriteId, contentId)
    }
    viewModel.mutableUiState.update { state ->
        state.copy(
          statusFavorites = state.statusFavorites.filter {
            !ChatUtils.matchesId(it, favoriteId, contentId)
          }
        )
    }
    // ✅ 广播状态改变
    viewModel.favoriteEventBus.emit(contentId, false)

    // A favoriteId of 0 or below skips the request, so the local removal and broadcast are never
    // rolled back.
    if (favoriteId <= 0L) return
    try {
        val response = viewModel.favoriteApi.deleteFavoriteStatus(favoriteId)
        if (response.isSuccessful && response.body()?.isSuccess() == true) {
            // 成功：乐观更新已生效，无需重新拉取
        } else {
            val errorMsg = apiErrorMessage(response, "取消收藏失败，请重试")
            Log.w("MyFavoritesViewModel", "deleteFavoriteStatus 失败: ${response.message()} $errorMsg")
            // 失败：恢复
            if (savedItem != null) {
                // The restored item is appended at the end of the list, not put back at its former
                // position.
                viewModel.mutableUiState.update { state ->
                    state.copy(statusFavorites = state.statusFavorites + savedItem!!)
                }
            }
            // ✅ 恢复广播
            viewModel.favoriteEventBus.emit(contentId, true)
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(errorMessage = errorMsg)
        }
    } catch (e: Exception) {
        Log.e("MyFavoritesViewModel", "deleteFavoriteStatus 异常", e)
        // 失败：恢复
        if (savedItem != null) {
            viewModel.mutableUiState.update { state ->
                state.copy(statusFavorites = state.statusFavorites + savedItem!!)
            }
        }
        // ✅ 恢复广播
        viewModel.favoriteEventBus.emit(contentId, true)
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(errorMessage = ErrorMessages.errorMessageOf("取消收藏失败，请重试", e))
    }
  }
}
