/*
 * Loads favorite locations from the API into the view model's UI state and mirrors a successful
 * list into the local cache and its metadata. A request that throws falls back to cached rows,
 * while a non-success response only reports an error. Every exit clears isLoading.
 */
package app.favorites

import android.util.Log
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.error.ErrorHelper as ErrorMessages
import app.source.DataSource
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.FavoriteCacheEntity
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MyFavoritesViewModel.loadFavorites() {
    // Clears any earlier error so a stale message is not shown during the reload.
    mutableUiState.value = mutableUiState.value.copy(isLoading = true, errorMessage = null)
    try {
        val response = favoriteApi.getFavorites()
        if (response.isSuccessful) {
            val body = response.body()
            // Success needs an HTTP 2xx status and body.isSuccess(); anything else falls through
            // to the error update below.
            if (body != null && body.isSuccess()) {
                // Null data counts as an empty list, which still empties the cache and records a
                // count of 0.
                val networkFavorites = (body.data ?: emptyList()).map { dto ->
                    FavoriteLocation(
                        id = dto.id,
                        lat = dto.lat,
                        lng = dto.lng,
                        name = dto.name,
                        address = dto.address ?: "",
                        savedAt = parseTimestamp(dto.savedAt)
                    )
                }

                // Replace the local cache with the fresh network list
                favoriteCacheDao.clearAll()
                if (networkFavorites.isNotEmpty()) {
                    // savedAt is stored as the Long's decimal string, so 1700000000000 becomes
                    // "1700000000000", which the cache fallback parses back.
                    val entities = networkFavorites.map { location ->
                        FavoriteCacheEntity(
                            favoriteId = location.id,
                            name = location.name,
                            address = location.address,
                            lat = location.lat,
                            lng = location.lng,
                            savedAt = location.savedAt.toString()
                        )
                    }
                    favoriteCacheDao.insertAll(entities)
                }
                // recordCount is written even when it is zero. expireAt is always 0 here.
                cacheMetaDao.upsertMeta(
                    CacheMetaEntity(
                        moduleKey = "favorites",
                        lastSyncTime = System.currentTimeMillis(),
                        recordCount = networkFavorites.size,
                        expireAt = 0L
                    )
                )
                mutableUiState.update { it.copy(favorites = networkFavorites, isLoading = false, errorMessage = null, dataSource = DataSource.NETWORK) }
                return
            }
        }
        // Only non-2xx or failed bodies reach here; favorites and dataSource keep their previous
        // values.
        mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = apiErrorMessage(response, "加载失败，请下拉刷新重试"))
    } catch (e: Exception) {
        // Any exception in the try lands here, including one from the DAO calls after a successful
        // response.
        Log.e("MyFavoritesViewModel", "loadFavorites 异常", e)
        // Fall back to the cached favorites when the request fails
        val cached = favoriteCacheDao.queryAllArray()
        // Null or non-numeric savedAt, such as "abc", becomes 0L, and null name or address becomes
        // an empty string.
        if (cached.isNotEmpty()) {
            val cachedLocations = cached.map { d ->
                FavoriteLocation(
                    id = d.favoriteId,
                    lat = d.lat,
                    lng = d.lng,
                    name = d.name ?: "",
                    address = d.address ?: "",
                    savedAt = d.savedAt?.let { it.toLongOrNull() } ?: 0L
                )
            }
            mutableUiState.update { it.copy(favorites = cachedLocations, isLoading = false, dataSource = DataSource.CACHE) }
        } else {
            // Only an empty cache turns the exception into an error message.
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = ErrorMessages.errorMessageOf("加载失败，请下拉刷新重试", e))
        }
    }
}
