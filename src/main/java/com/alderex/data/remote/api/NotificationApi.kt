/*
 * Retrofit calls for notifications: both suspend methods return the raw Response around the
 * ApiResponse envelope and share no state.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.NotificationItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 通知接口
 */
interface NotificationApi {

    /** The latest informational notifications, newest first, at most limit. */
    @GET("api/v1/notifications/info")
    suspend fun getInfoNotifications(@Query("limit") limit: Int): Response<ApiResponse<List<NotificationItem>>>

    /**
     * Carries no ids or body; the envelope's data is Unit.
     */
    @PUT("api/v1/notifications/read-all")
    suspend fun markAllAsRead(): Response<ApiResponse<Unit>>
}
