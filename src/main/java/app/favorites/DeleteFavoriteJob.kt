/*
 * Deletes one favorite through the API and, on success, drops it from the local list instead of
 * reloading; a failed response or thrown exception sets an error message in the UI state.
 */
package app.favorites

import android.util.Log
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.error.ErrorHelper as ErrorMessages
import com.alderex.ui.myfavorites.MyFavoritesViewModel

internal class DeleteFavoriteJob(private val viewModel: MyFavoritesViewModel, private val favoriteId: Long) {

  suspend fun run() {
    try {
        val response = viewModel.favoriteApi.deleteFavorite(favoriteId)
        // Success needs both a 2xx HTTP status and a body reporting success; a null body counts as
        // failure.
        if (response.isSuccessful && response.body()?.isSuccess() == true) {
            // ✅ 无需重新拉取，直接用本地数据更新
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
              favorites = viewModel.mutableUiState.value.favorites.filter { it.id != favoriteId }
            )
        } else {
            val errorMsg = apiErrorMessage(response, "取消收藏失败，请重试")
            Log.w("MyFavoritesViewModel", "deleteFavorite 失败: ${response.message()} $errorMsg")
            // Only errorMessage changes here; the favorites list keeps the item.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(errorMessage = errorMsg)
        }
    } catch (e: Exception) {
        Log.e("MyFavoritesViewModel", "deleteFavorite 异常", e)
        viewModel.mutableUiState.value =
          viewModel.mutableUiState.value.copy(errorMessage = ErrorMessages.errorMessageOf("取消收藏失败，请重试", e))
    }
  }
}
