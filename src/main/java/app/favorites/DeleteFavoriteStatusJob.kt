package app.favorites

import android.util.Log
import app.coroutine.utils.apiErrorMessage
import app.errors.ErrorMessages
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.flow.update

internal class DeleteFavoriteStatusJob(private val viewModel: MyFavoritesViewModel, private val contentId: Long, private val favoriteId: Long) {

  private var savedItem: FavoriteStatusItem? = null

  suspend fun run() {
    // 乐观更新：先从列表移除
    savedItem = viewModel._uiState.value.statusFavorites.find {
      it.matchesId(favoriteId, contentId)
    }
    viewModel._uiState.update { state ->
        state.copy(
          statusFavorites = state.statusFavorites.filter {
            !it.matchesId(favoriteId, contentId)
          }
        )
    }
    // ✅ 广播状态改变
    viewModel.favoriteEventBus.emit(contentId, false)

    // Non-positive ids skip the server call, so the local removal and the false broadcast stand.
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
                // The restored item is appended at the end, not at its former position.
                viewModel._uiState.update { state ->
                    state.copy(statusFavorites = state.statusFavorites + savedItem!!)
                }
            }
            // ✅ 恢复广播
            viewModel.favoriteEventBus.emit(contentId, true)
            viewModel._uiState.value = viewModel._uiState.value.copy(errorMessage = errorMsg)
        }
    } catch (e: Exception) {
        Log.e("MyFavoritesViewModel", "deleteFavoriteStatus 异常", e)
        // 失败：恢复
        if (savedItem != null) {
            // Same restore as the failed-response branch, so both failure paths leave equal state.
            viewModel._uiState.update { state ->
                state.copy(statusFavorites = state.statusFavorites + savedItem!!)
            }
        }
        // ✅ 恢复广播
        viewModel.favoriteEventBus.emit(contentId, true)
        viewModel._uiState.value = viewModel._uiState.value.copy(errorMessage = ErrorMessages.errorMessageOf("取消收藏失败，请重试", e))
    }
  }
}
