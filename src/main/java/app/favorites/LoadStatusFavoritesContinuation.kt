/*
 * Refreshes the status favorites from the API, merges them with optimistic placeholders the server
 * has not returned yet, and sets isLoadingStatuses around the request.
 */
package app.favorites

import android.util.Log
import app.error.ErrorHelper
import com.alderex.ui.myfavorites.MyFavoritesViewModel

internal suspend fun MyFavoritesViewModel.loadStatusFavorites() {
    mutableUiState.value = mutableUiState.value.copy(isLoadingStatuses = true)
    try {
        val response = favoriteApi.getFavoriteStatuses()
        val body = response.body()
        // Any failed check shows an error and leaves statusFavorites unchanged.
        if (!response.isSuccessful || body == null || !body.isSuccess()) {
            mutableUiState.value = mutableUiState.value.copy(isLoadingStatuses = false, errorMessage = ErrorHelper.errorMessageOrDefault(response, "加载收藏动态失败，请稍后重试"))
            return
        }
        val networkList = (body.data ?: emptyList()).map { dto ->
            FavoriteStatusItem(dto.id, dto.statusId ?: 0L, dto.userId ?: 0L, dto.nickname ?: "", dto.avatarUrl, dto.content ?: "", dto.photoUrl, dto.locationName, dto.likeCount ?: 0, dto.commentCount ?: 0, dto.createTime ?: "")
        }
        // Zero ids from the defaults are dropped, so they never match a placeholder.
        val loadedStatusIds = networkList.map { it.statusId }.filter { it > 0 }.toSet()
        // Keep optimistic placeholders whose status the server has not returned yet
        val pendingOptimistic = mutableUiState.value.statusFavorites.filter { it.id == 0L && it.nickname == "加载中..." && it.statusId > 0 && it.statusId !in loadedStatusIds }
        // Placeholders come first, so distinctBy keeps a placeholder over a network item with the
        // same stable key; a placeholder for status 42 stays until the server list includes 42.
        val merged = (pendingOptimistic + networkList).distinctBy { it.getStableKey() }
        mutableUiState.value = mutableUiState.value.copy(statusFavorites = merged, isLoadingStatuses = false, errorMessage = null)
    } catch (e: Exception) {
        Log.e("MyFavoritesViewModel", "loadStatusFavorites 异常", e)
        mutableUiState.value = mutableUiState.value.copy(isLoadingStatuses = false, errorMessage = ErrorHelper.errorMessageOf("加载收藏动态失败，请稍后重试", e))
    }
}
