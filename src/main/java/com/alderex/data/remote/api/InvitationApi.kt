/*
 * Declares the suspend Retrofit calls for invitations: send one, page through received or sent
 * lists, accept, reject or reply by id, and check whether one already exists for a status and
 * invitee. Every call returns a Retrofit Response wrapping ApiResponse, so callers must check the
 * HTTP result before reading the body.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.data.remote.model.ReplyInvitationResult
import com.alderex.data.remote.model.SendInvitationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both list calls default to page 1 and size 20, and Retrofit drops a null status filter from the
 * query. sendInvitation returns an untyped map, rejectInvitation returns Any, and replyInvitation
 * sends its body as a plain string map.
 */
interface InvitationApi {
    /**
     * 发送邀约请求
     */
    @POST("api/v1/invitations")
    suspend fun sendInvitation(
        @Body request: SendInvitationRequest
    ): Response<ApiResponse<Map<String, Any>>>

    /**
     * 获取收到的邀约列表
     */
    @GET("api/v1/invitations/received")
    suspend fun getReceivedInvitations(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("status") status: Int? = null
    ): Response<ApiResponse<List<DrinkingInvitationInfo>>>

    /**
     * 获取发出的邀约列表
     */
    @GET("api/v1/invitations/sent")
    suspend fun getSentInvitations(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<List<DrinkingInvitationInfo>>>

    /**
     * 同意邀约
     */
    @PUT("api/v1/invitations/{id}/accept")
    suspend fun acceptInvitation(@Path("id") id: Long): Response<ApiResponse<DrinkingInvitationInfo>>

    /**
     * 拒绝邀约
     */
    @PUT("api/v1/invitations/{id}/reject")
    suspend fun rejectInvitation(@Path("id") id: Long): Response<ApiResponse<Any>>

    /**
     * 回复邀约
     */
    @PUT("api/v1/invitations/{id}/reply")
    suspend fun replyInvitation(
        @Path("id") id: Long,
        @Body body: Map<String, String>
    ): Response<ApiResponse<ReplyInvitationResult>>

    /**
     * 检查是否已有邀约
     */
    @GET("api/v1/invitations/check")
    suspend fun checkInvitation(
        @Query("statusId") statusId: Long,
        @Query("inviteeId") inviteeId: Long
    ): Response<ApiResponse<Boolean>>
}
