/*
 * Queries the favorite API for a coordinate pair and writes the result into Compose state, leaving
 * the state unchanged on any failure.
 */
package app.party.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import dagger.hilt.android.EntryPointAccessors

/** 检查收藏状态 */
internal suspend fun checkFavoriteState(latitude: Double?, longitude: Double?, appContext: Context?, favoriteState: MutableState<Boolean>) {
    if (latitude == null || longitude == null) return
    try {
        // A null appContext throws here and is caught below, so the state keeps its old value.
        val entryPoint = EntryPointAccessors.fromApplication(appContext!!.applicationContext, ApiEntryPoint::class.java)
        val favoriteApi = entryPoint.favoriteApi()
        val favoriteResponse = favoriteApi.checkFavorite(latitude, longitude)
        if (favoriteResponse.isSuccessful) {
            val body = favoriteResponse.body()
            if (body?.isSuccess() == true) {
                // A null data field counts as not favorited.
                val isFav = body.data == true
                favoriteState.value = isFav
            }
        }
    } catch (e: Exception) {
        Log.w("PartyDetailScreen", "检查收藏状态失败", e)
    }
}
