/*
 * Supplies the party venue screen with two suspend data calls and holds no state: venue history
 * taken straight from the repository, and the favorites list turned into a `Result`.
 */
package com.alderex.ui.party

import android.util.Log
import androidx.lifecycle.ViewModel
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.FavoriteLocationDto as FavoriteInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import db.PartyRepository
import app.error.ErrorHelper as ErrorMessages
import javax.inject.Inject
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage

@HiltViewModel
class PartyVenueViewModel @Inject constructor(
    private val partyRepository: PartyRepository,
    private val favoriteApi: FavoriteApi
) : ViewModel() {

    /**
     * 加载活动场子数据
     */

    @JvmName("fetchVenues") // VenueDataContinuation resumes it from Java
    suspend fun fetchVenues() = partyRepository.loadVenueHistory()

    /**
     * 获取收藏列表
     */
    @JvmName("loadFavorites") // VenueLoadContinuation resumes it from Java
    suspend fun loadFavorites(): Result<List<FavoriteInfo>> {
        // There are three failure paths, each carrying a message in place of the raw error: a
        // non-2xx response, a 2xx response whose body is missing or not successful, and a thrown
        // exception. A successful body with null data yields an empty list.
        return try {
            val response = favoriteApi.getFavorites()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    Result.success(body.data ?: emptyList())
                } else {
                    Result.failure(Exception(apiErrorMessage(response, "加载收藏失败")))
                }
            } else {
                Result.failure(Exception(apiErrorMessage(response, "加载收藏失败，请稍后重试")))
            }
        } catch (e: Exception) {
            Log.e("PartyVenueViewModel", "getFavorites 异常", e)
            Result.failure(Exception(ErrorMessages.errorMessageOf("加载收藏失败，请稍后重试", e)))
        }
    }
}
