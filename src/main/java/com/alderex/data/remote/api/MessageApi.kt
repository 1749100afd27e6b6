/*
 * Retrofit declarations for the chat endpoints. Each suspend method makes one HTTP call and
 * returns the raw Response around the ApiResponse envelope, so callers check both the HTTP status
 * and the envelope code. Ids go in the path: conversation ids are strings, message ids are longs.
 * The methods hold no state and need no call order.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.ConversationListResponse
import com.alderex.data.remote.model.ForwardMessageRequest
import com.alderex.data.remote.model.MessageListResponse
import com.alderex.data.remote.model.TranscribeResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 即时消息接口：会话、消息操作、语音转文字与阅后即焚回执。
 */
interface MessageApi {

    /**
     * Sends no query or body, so each call makes the same request and the server decides what it
     * returns.
     */
    @GET("api/v1/im/messages/offline")
    suspend fun getOfflineMessages(): Response<ApiResponse<MessageListResponse>>

    /**
     * POST with the other user's numeric id in the path; the reply's data is a ConversationInfo.
     */
    @POST("api/v1/im/conversations/private/{userId}")
    suspend fun getOrCreateConversation(@Path("userId") targetUserId: Long): Response<ApiResponse<ConversationInfo>>

    /** One conversation by its id (LoadConversationJob). */
    @GET("api/v1/im/conversations/{id}")
    suspend fun getConversation(@Path("id") conversationId: String): Response<ApiResponse<ConversationInfo>>

    /**
     * Paged by offset rather than page number: with limit 20, the third page is offset 40.
     */
    @GET("api/v1/im/conversations")
    suspend fun conversationDetails(
        @Query("user_id") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<ApiResponse<ConversationListResponse>>

    /**
     * The wanted state goes in the pinned flag, so sending true twice asks for the same state
     * twice.
     */
    @PUT("api/v1/im/conversations/{id}/pin")
    suspend fun pinConversation(@Path("id") conversationId: String, @Query("pinned") pinned: Boolean): Response<ApiResponse<Unit>>

    /**
     * Builds the same PUT as pinConversation.
     */
    @PUT("api/v1/im/conversations/{id}/pin")
    suspend fun updateConversationPin(@Path("id") conversationId: String, @Query("pinned") pinned: Boolean): Response<ApiResponse<Unit>>

    /**
     * Like the pin call: muted carries the wanted state as a query flag.
     */
    @PUT("api/v1/im/conversations/{id}/mute")
    suspend fun muteConversation(@Path("id") conversationId: String, @Query("muted") muted: Boolean): Response<ApiResponse<Unit>>

    /**
     * Builds the same PUT as muteConversation.
     */
    @PUT("api/v1/im/conversations/{id}/mute")
    suspend fun updateConversationMute(@Path("id") conversationId: String, @Query("muted") muted: Boolean): Response<ApiResponse<Unit>>

    /**
     * Takes a string conversation id, unlike the numeric message ids below.
     */
    @DELETE("api/v1/im/conversations/{id}")
    suspend fun deleteConversation(@Path("id") conversationId: String): Response<ApiResponse<Unit>>

    /**
     * Takes the numeric message id; the envelope's data is Unit.
     */
    @DELETE("api/v1/im/messages/{id}")
    suspend fun deleteMessage(@Path("id") messageId: Long): Response<ApiResponse<Unit>>

    /** Refused with the message IM_REVOKE_TIMEOUT once the recall window has passed. */
    @POST("api/v1/im/messages/{id}/recall")
    suspend fun recallMessage(@Path("id") messageId: Long): Response<ApiResponse<Unit>>

    /**
     * The target and the message both travel in the JSON body, not in the path.
     */
    @POST("api/v1/im/messages/forward")
    suspend fun forwardMessage(@Body request: ForwardMessageRequest): Response<ApiResponse<Unit>>

    /** Code 200 when the user may save this message's picture or video. */
    @GET("api/v1/im/messages/{id}/save-permission")
    suspend fun checkSaveMediaPermission(@Path("id") messageId: Long): Response<ApiResponse<Unit>>

    /** Speech to text for an audio file; the data holds "text". */
    @POST("api/v1/im/transcribe")
    suspend fun transcribeFile(@Query("audio_url") audioUrl: String): Response<ApiResponse<Map<String, Any>>>

    /**
     * Works from a sent message's id rather than an audio URL, and the reply is typed as
     * TranscribeResult.
     */
    @POST("api/v1/im/messages/{id}/transcribe")
    suspend fun transcribeMessage(@Path("id") messageId: Long): Response<ApiResponse<TranscribeResult>>

    /**
     * A POST with no body, so the message id in the path is all the request sends.
     */
    @POST("api/v1/im/messages/{id}/burn-read")
    suspend fun notifyBurnRead(@Path("id") messageId: Long): Response<ApiResponse<Unit>>

    /**
     * Same shape as notifyBurnRead but a different last path segment.
     */
    @POST("api/v1/im/messages/{id}/burn")
    suspend fun notifyBurnForUser(@Path("id") messageId: Long): Response<ApiResponse<Unit>>
}
