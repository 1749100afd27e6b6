/*
 * Holds the favorites screen state in one mutable flow, exposed read-only, and every writer
 * changes it through update and copy. On creation it starts collectors: VIP level changes set the
 * list lock, and each favorites event or logout reloads the list. It also loads VIP benefits once
 * and uploads places saved in SharedPreferences to the server, keeping only the uploads that
 * failed. loadFavorites runs the imported place loader first, then fetches saved statuses. It
 * shows a full loader or a refresh indicator depending on whether statuses are already on screen.
 */
package com.alderex.ui.myfavorites

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import vip.VipBenefitService
import app.cache2.CacheMetaDao
import app.cache2.FootprintCacheDao
import com.alderex.data.remote.api.FavoriteApi
import dagger.hilt.android.lifecycle.HiltViewModel
import social.events.FriendStatusFlow
import app.favorites.FavoriteLocation
import app.favorites.FavoriteStatusItem
import app.favorites.loadVipBenefits
import app.favorites.loadFavorites as loadPlaces
import app.favorites.MyFavoritesUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.storage.TokenEventBus
import app.source.DataSource
import db.VipRepository
import javax.inject.Inject

@HiltViewModel
class MyFavoritesViewModel @Inject constructor(
    private val context: Context,
    internal val favoriteApi: FavoriteApi,
    internal val favoriteCacheDao: FootprintCacheDao,
    internal val cacheMetaDao: CacheMetaDao,
    internal val vipRepository: VipRepository,
    internal val favoriteEventBus: FriendStatusFlow,
    private val sessionManager: TokenEventBus,
    vipBenefitService: VipBenefitService?
) : ViewModel() {

    /**
     * All writes go through update, which applies the copy atomically, so the concurrent
     * collectors and loads never overwrite each other's fields. The state starts with empty lists,
     * DataSource.NETWORK and zero counts.
     */
    @JvmField internal val mutableUiState = MutableStateFlow(
        MyFavoritesUiState(emptyList(), emptyList(), false, false, null, DataSource.NETWORK, 0, 0, false, "")
    )
    val uiState: StateFlow<MyFavoritesUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A level at or below zero locks the list: 0 locks it, 2 unlocks it. The collection
            // lasts as long as viewModelScope.
            vipRepository.expiryFlow.collect { vipLevel ->
                mutableUiState.update { current ->
                    current.copy(
                        isFavoriteListLocked = vipLevel <= 0
                    )
                }
            }
        }
        viewModelScope.launch {
            loadVipBenefits()
        }

        viewModelScope.launch {
            // The event's content is ignored. Every emission starts a separate full reload, so
            // rapid events can run several loads at once.
            favoriteEventBus.sharedFlow.collect { event ->
                loadFavorites()
            }
        }
        // Called directly rather than inside launch, because loadFavorites starts its own
        // coroutine.
        loadFavorites()
        viewModelScope.launch {
            sessionManager.events.collect { event ->
                if (event is TokenEventBus.Event.LoggedOut) {
                    // Only LoggedOut triggers a reload; every other session event is skipped.
                    loadFavorites()
                }
            }
        }
        viewModelScope.launch {
            // Runs on every creation, but returns early once the stored array is gone or empty.
            migrateLocalFavorites()
        }
    }

    // True while a placeholder entry for the given status is still waiting for its data.
    internal fun isItemLoading(id: Long): Boolean {
        // Reads the current snapshot once, not reactively. A match needs id 0, the placeholder
        // nickname and a matching statusId, so a real item with id 0 does not count.
        return mutableUiState.value.statusFavorites.any { it.id == 0L && it.nickname == "加载中..." && it.statusId == id }
    }

    internal suspend fun migrateLocalFavorites() {
        val prefs = context.getSharedPreferences("wheredrunk_favorites", Context.MODE_PRIVATE)
        // A missing key falls back to an empty array, which parses to nothing and ends migration
        // early.
        val json = prefs.getString("saved_locations", "[]") ?: "[]"
        val localLocations = try {
            // One malformed element, such as a missing lat, fails the whole read. The list becomes
            // empty, so nothing is uploaded or removed.
            val arr = org.json.JSONArray(json)
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // Local entries have no server id, so id is 0. savedAt defaults to 0 when absent.
                FavoriteLocation(
                    id = 0L,
                    lat = obj.getDouble("lat"),
                    lng = obj.getDouble("lng"),
                    name = obj.optString("name", ""),
                    address = obj.optString("address", ""),
                    savedAt = obj.optLong("savedAt", 0L)
                )
            }
        } catch (e: Exception) {
            android.util.Log.e("MyFavoritesViewModel", "读取本地收藏失败: ${e.message}")
            emptyList()
        }
        if (localLocations.isEmpty()) return
        android.util.Log.i("MyFavoritesViewModel", "发现本地收藏数据 ${localLocations.size} 条，开始迁移到云端...")
        var successCount = 0
        val failedLocations = mutableListOf<FavoriteLocation>()
        localLocations.forEach { location ->
            try {
                // Entries are uploaded one after another, and savedAt is not sent.
                val resp = favoriteApi.addFavorite(
                    mapOf(
                        "lat" to location.lat, "lng" to location.lng,
                        "name" to location.name, "address" to location.address
                    )
                )
                // An entry counts only when the HTTP call succeeds and the body flag is true. A
                // null body counts as a failure.
                if (resp.isSuccessful && resp.body()?.isSuccess == true) successCount++ else failedLocations.add(location)
            } catch (e: Exception) {
                failedLocations.add(location)
                android.util.Log.w("MyFavoritesViewModel", "迁移单条收藏失败: ${location.name}", e)
            }
        }
        android.util.Log.i("MyFavoritesViewModel", "迁移完成：成功 $successCount / ${localLocations.size} 条")
        if (successCount > 0) {
            // Once any entry uploads, only the entries that failed are kept, so they are retried
            // later. If none succeed, the data stays and migration runs again the next time this
            // ViewModel is created.
            if (failedLocations.isEmpty()) {
                prefs.edit().remove("saved_locations").apply()
                android.util.Log.i("MyFavoritesViewModel", "本地 SharedPreferences 收藏数据已清空")
            } else {
                // Failures are written back with the same keys, including savedAt, so the next
                // read parses them. For example, 5 stored entries with 3 successes leave 2.
                val remaining = org.json.JSONArray(failedLocations.map {
                    org.json.JSONObject().put("lat", it.lat).put("lng", it.lng)
                        .put("name", it.name).put("address", it.address).put("savedAt", it.savedAt)
                })
                prefs.edit().putString("saved_locations", remaining.toString()).apply()
            }
        }
    }

    internal fun parseTimestamp(raw: String?): Long {
        val value = raw?.trim().orEmpty()
        if (value.isBlank()) return 0L
        // Numbers below 10^12 are epoch seconds, larger ones are already milliseconds.
        value.toLongOrNull()?.let {
            // 1700000000 is taken as seconds and becomes 1700000000000, while 1700000000000 itself
            // is returned unchanged.
            return if (it < 1_000_000_000_000L) it * 1000 else it
        }
        // Fractional seconds and any "Z" or "+" offset suffix are cut off; a trailing "Z" means
        // the remaining wall-clock time is read as UTC, otherwise as Shanghai time.
        val zoneId = if (value.endsWith("Z", ignoreCase = true)) "UTC" else "Asia/Shanghai"
        val normalized = value.substringBefore(".").substringBefore("+").substringBefore("Z").trim()
        val formats = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd'T'HH:mm"
        )
        // Patterns are tried in order and the first that parses wins. A value with a 'T' fails the
        // space patterns and falls through. A new formatter is built for each attempt, so none is
        // shared between callers. If every pattern fails, the result is 0.
        for (pattern in formats) {
            try {
                val sdf = java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA)
                sdf.timeZone = java.util.TimeZone.getTimeZone(zoneId)
                return sdf.parse(normalized)?.time ?: 0L
            } catch (e: Exception) {}
        }
        return 0L
    }

    /**
     * Only the lock flag is cleared. The next expiry emission can set it again.
     */
    fun resetUiState() {
        mutableUiState.update { current ->
            current.copy(
                isFavoriteListLocked = false
            )
        }
    }

    fun loadFavorites() {
        viewModelScope.launch {
            // The saved places first (app.favorites.loadFavorites), then the saved statuses.
            loadPlaces()
            // With no statuses shown, the full loader appears; otherwise the refresh indicator
            // does. Any earlier error is cleared.
            mutableUiState.update { current ->
                current.copy(
                    isLoading = current.statusFavorites.isEmpty(),
                    isRefreshing = current.statusFavorites.isNotEmpty(),
                    errorMessage = null
                )
            }
            try {
                val apiResponse = favoriteApi.getFavoriteStatuses()
                // HTTP failure and a false success flag both become the same exception, handled
                // below.
                if (!apiResponse.isSuccessful || apiResponse.body()?.isSuccess != true) throw Exception("加载失败")
                val favsData = apiResponse.body()?.data
                // Missing numbers default to 0 and missing text to an empty string, while avatar,
                // photo and location stay null. Null data gives an empty list.
                val favorites = favsData?.map { dto -> FavoriteStatusItem(dto.id, dto.statusId ?: 0L, dto.userId ?: 0L, dto.nickname ?: "", dto.avatarUrl, dto.content ?: "", dto.photoUrl, dto.locationName, dto.likeCount ?: 0, dto.commentCount ?: 0, dto.createTime ?: "") } ?: emptyList()

                // The shown list is replaced by the result, even when it is empty.
                mutableUiState.update { current ->
                    current.copy(
                        statusFavorites = favorites,
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = null
                    )
                }
            } catch (error: Exception) {
                // The statuses already shown are kept, and only the flags and message change. An
                // exception without a message gets the default text.
                mutableUiState.update { current ->
                    current.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = error.message ?: "加载失败"
                    )
                }
            }
        }
    }
}
