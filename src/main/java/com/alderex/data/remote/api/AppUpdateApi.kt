/*
 * Declares one suspend Retrofit GET that sends the app's version code, a platform and an optional
 * user id as query parameters.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.AppUpdateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppUpdateApi {
    /**
     * Platform defaults to android, and Retrofit leaves a null userId out of the query string.
     */
    @GET("api/v1/app/check-update")
    suspend fun checkUpdate(
        @Query("versionCode") versionCode: Int,
        @Query("platform") platform: String = "android",
        @Query("userId") userId: Long? = null
    ): Response<ApiResponse<AppUpdateResponse>>
}
