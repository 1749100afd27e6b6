/*
 * Adds or removes a saved place through the favorite API and mirrors the result into three Compose
 * states owned by the caller. toggle sets loading, gets the API through a Hilt entry point, then
 * deletes by the stored id or posts the place fields. It changes favorited and favoriteId only
 * when the call succeeds. Exceptions are logged, and the finally block clears loading on every
 * path, including early return.
 */
package app.party.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.component.ApplicationComponent
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.FavoriteLocationDto
import com.alderex.data.remote.model.ApiResponse
import dagger.hilt.android.EntryPointAccessors

/**
 * 收藏操作协程处理器
 */
class FavoriteToggleCoroutine(
    private val context: Context,
    private val lat: Double?,
    private val lng: Double?,
    private val name: String?,
    private val address: String?,
    private val loading: MutableState<Boolean>,
    private val favorited: MutableState<Boolean>,
    private val favoriteId: MutableState<Long?>
) {
    suspend fun toggle() {
        loading.value = true
        try {
            val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, PartyEntryPoint::class.java)
            val binder = entryPoint as ApplicationComponent
            val api = binder.favoriteApiProvider.get() as FavoriteApi
            if (favorited.value) {
                // If the place is marked favorited but has no id, nothing is sent and the state
                // stays as it is.
                val id = favoriteId.value ?: return
                val result = api.deleteFavorite(id)
                if (result.isSuccessful) {
                    favorited.value = false
                    favoriteId.value = null
                }
            } else {
                // Null coordinates and text are replaced with defaults rather than left out of the
                // request map.
                val result = api.addFavorite(
                    mapOf(
                        "lat" to (lat ?: 0.0),
                        "lng" to (lng ?: 0.0),
                        "name" to (name ?: ""),
                        "address" to (address ?: "")
                    )
                )
                if (result.isSuccessful) {
                    // Success needs both the HTTP status and the body's own isSuccess flag, so a
                    // 200 reply with isSuccess false leaves the state unchanged.
                    val resp = result.body() as ApiResponse<*>?
                    if (resp != null && resp.isSuccess) {
                        favorited.value = true
                        // If data is null, favorited becomes true with a null id, and the next
                        // toggle then stops at the early return above.
                        val fav = resp.data as FavoriteLocationDto?
                        favoriteId.value = fav?.id
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PartyDetailScreen", "收藏操作异常", e)
        } finally {
            loading.value = false
        }
    }
}
