/*
 * Declares the Retrofit endpoints for friends, friend requests, the blacklist, private
 * conversations, user search, profile pages and QR codes. Each method is a suspend call that
 * returns Response<ApiResponse<T>>. An HTTP error status therefore comes back as a Response to
 * check rather than as an exception, although network failures still throw. The caller must also
 * unwrap the ApiResponse envelope. Paths are relative and resolve against the base URL of
 * whichever Retrofit instance creates the interface. The methods keep no state and need no
 * particular call order.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.AddFriendDirectRequest
import com.alderex.data.remote.model.AddFriendDirectResult
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.BlacklistResponse
import com.alderex.data.remote.model.BlockUserRequest
import com.alderex.data.remote.model.ConversationResult
import com.alderex.data.remote.model.FriendCountResponse
import com.alderex.data.remote.model.FriendLevelInfo
import com.alderex.data.remote.model.FriendListResponse
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.FriendRequestListResponse
import com.alderex.data.remote.model.HandleRequestDTO
import com.alderex.data.remote.model.PendingCountResponse
import com.alderex.data.remote.model.QrcodeInfo
import com.alderex.data.remote.model.QrcodeParseResult
import com.alderex.data.remote.model.ScanQrcodeRequest
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.data.remote.model.SendRequestResponse
import com.alderex.data.remote.model.UpdateRemarkRequest
import com.alderex.data.remote.model.UserHomepage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 社交模块 Api 接口
 *
 * Friend、QR Code、Blacklist、IM Conversation、User Search
 */
interface SocialApi{


    /**
     * Kotlin defaults fill in page 1 and size 20 when they are omitted, so getFriends() asks for
     * the first twenty. level is sent only when it is non-null, because Retrofit leaves null query
     * values out of the URL.
     */
    @GET("api/v1/friends")
    suspend fun getFriends(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("level") level: Int? = null
    ): Response<ApiResponse<FriendListResponse>>


    /**
     * The result is an untyped map, so callers must know which keys the server returns and cast
     * each value themselves.
     */
    @GET("api/v1/friends/{friendId}/exists")
    suspend fun checkFriendExists(@Path("friendId") friendId: Long): Response<ApiResponse<Map<String, Any>>>

    /**
     * friendId is URL-encoded into the path. An unknown id shows up only in the response status or
     * envelope, not as a thrown error.
     */
    @DELETE("api/v1/friends/{friendId}")
    suspend fun deleteFriend(@Path("friendId") friendId: Long): Response<ApiResponse<Unit>>

    @GET("api/v1/friends/count")
    suspend fun getFriendCount(): Response<ApiResponse<FriendCountResponse>>


    /**
     * This posts to add-direct with its own request and result types, while sendFriendRequest
     * posts to the request route. The two flows go to different URLs.
     */
    @POST("api/v1/friends/add-direct")
    suspend fun addFriendDirect(@Body request: AddFriendDirectRequest): Response<ApiResponse<AddFriendDirectResult>>

    /**
     * Creating a request returns a SendRequestResponse. The endpoints below then act on a request
     * through the requestId path value.
     */
    @POST("api/v1/friends/request")
    suspend fun sendFriendRequest(@Body request: FriendRequestDTO): Response<ApiResponse<SendRequestResponse>>

    @GET("api/v1/friends/requests")
    suspend fun getFriendRequests(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<FriendRequestListResponse>>

    /**
     * Accept and reject both use PUT with no body, so the decision is carried only by the final
     * path segment.
     */
    @PUT("api/v1/friends/requests/{requestId}/accept")
    suspend fun acceptFriendRequest(@Path("requestId") requestId: Long): Response<ApiResponse<Unit>>

    @PUT("api/v1/friends/requests/{requestId}/reject")
    suspend fun rejectFriendRequest(@Path("requestId") requestId: Long): Response<ApiResponse<Unit>>

    /**
     * This PUTs to the bare request path and carries the decision in a HandleRequestDTO body. It
     * is an alternative to the accept and reject routes above, and the choice between them changes
     * the URL the server sees.
     */
    @PUT("api/v1/friends/requests/{requestId}")
    suspend fun handleFriendRequest(
        @Path("requestId") requestId: Long,
        @Body request: HandleRequestDTO
    ): Response<ApiResponse<Unit>>

    @GET("api/v1/friends/requests/pending-count")
    suspend fun getPendingRequestCount(): Response<ApiResponse<PendingCountResponse>>

    @GET("api/v1/friends/{friendId}/level")
    suspend fun getFriendLevel(@Path("friendId") friendId: Long): Response<ApiResponse<FriendLevelInfo>>

    /**
     * This shares its path with getFriendLevel and differs only by PUT. The body is a plain map
     * whose key names the caller must match to the server, and the reply is an untyped map.
     */
    @PUT("api/v1/friends/{friendId}/level")
    suspend fun updateFriendLevel(
        @Path("friendId") friendId: Long,
        @Body body: Map<String, Int>
    ): Response<ApiResponse<Map<String, Any>>>

    /**
     * The remark change is sent as an UpdateRemarkRequest body, and the envelope carries no data.
     */
    @PUT("api/v1/friends/{friendId}/remark")
    suspend fun updateFriendRemark(
        @Path("friendId") friendId: Long,
        @Body request: UpdateRemarkRequest
    ): Response<ApiResponse<Unit>>

    // =====================================================================
    // Blacklist
    // =====================================================================

    @POST("api/v1/blacklist")
    suspend fun blockUser(@Body request: BlockUserRequest): Response<ApiResponse<Unit>>

    /**
     * Unblocking puts the user id in the path. Blocking instead posts a BlockUserRequest body to
     * the collection route.
     */
    @DELETE("api/v1/blacklist/{userId}")
    suspend fun unblockUser(@Path("userId") userId: Long): Response<ApiResponse<Unit>>

    /**
     * This is paged with the same page 1 and size 20 defaults as the other list calls.
     */
    @GET("api/v1/blacklist")
    suspend fun getBlacklist(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<BlacklistResponse>>

    // =====================================================================
    // IM Conversation
    // =====================================================================

    @POST("api/v1/im/conversations/private")
    suspend fun getOrCreatePrivateConversation(@Body body: Map<String, Long>): Response<ApiResponse<ConversationResult>>

    // =====================================================================
    // User Search & Homepage
    // =====================================================================

    @GET("api/v1/user/search")
    suspend fun searchUsers(@Query("keyword") keyword: String): Response<ApiResponse<List<SearchUserResult>>>

    /**
     * userId is URL-encoded into the path segment before homepage.
     */
    @GET("api/v1/user/{userId}/homepage")
    suspend fun getUserHomepage(@Path("userId") userId: Long): Response<ApiResponse<UserHomepage>>

    // =====================================================================
    // QR Code
    // =====================================================================

    @GET("api/v1/qrcode/mine")
    suspend fun getMyQrcode(): Response<ApiResponse<QrcodeInfo>>

    /**
     * Refreshing is a POST with no body. It returns the same QrcodeInfo type as getMyQrcode, so
     * either result can be handled the same way.
     */
    @POST("api/v1/qrcode/refresh")
    suspend fun refreshQrcode(): Response<ApiResponse<QrcodeInfo>>

    /**
     * Scanning sends the token inside a ScanQrcodeRequest body, and parseQrcode sends it as a path
     * segment. Both return the same QrcodeParseResult type.
     */
    @POST("api/v1/qrcode/scan")
    suspend fun scanQrcode(@Body request: ScanQrcodeRequest): Response<ApiResponse<QrcodeParseResult>>

    /**
     * Retrofit URL-encodes the token in the path by default, so a slash or other reserved
     * character in it is escaped rather than splitting the path.
     */
    @GET("api/v1/qrcode/parse/{token}")
    suspend fun parseQrcode(@Path("token") token: String): Response<ApiResponse<QrcodeParseResult>>

}
