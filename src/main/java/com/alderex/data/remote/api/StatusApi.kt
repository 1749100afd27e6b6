/*
 * Declares the Retrofit endpoints for status posts and their likes, comments, shares and audit
 * appeals. It also covers the public and friends feeds, mood statistics, stories, campaigns,
 * nearby users, location and nearby visibility. Every call is a suspend function returning
 * Response<ApiResponse<T>>, so checking the HTTP status and unwrapping the envelope is left to the
 * caller. Publishing is the only multipart call, with each text field sent as its own RequestBody
 * part beside the image parts. Null query values and null parts are left out of the request, and
 * paged lists default to page 1 and size 20.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.AppealRequest
import com.alderex.data.remote.model.CampaignBanner
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.CommentListResponse
import com.alderex.data.remote.model.CommentRequest
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.FeedListResponse
import com.alderex.data.remote.model.LikeResponse
import com.alderex.data.remote.model.LikerInfo
import com.alderex.data.remote.model.LocationUpdateRequest
import com.alderex.data.remote.model.MoodStats
import com.alderex.data.remote.model.NearbyUsersResponse
import com.alderex.data.remote.model.NearbyVisibilityInfo
import com.alderex.data.remote.model.PublishStatusResponse
import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.data.remote.model.StatusAuditResult
import com.alderex.data.remote.model.StatusListResponse
import com.alderex.data.remote.model.StoryUser
import com.alderex.data.remote.model.VisibilityRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 状态/内容模块 Api 接口
 *
 * DrinkingStatus、Comment、Like、Feed、Story、Campaign、NearbyVisibility、Location
 */
interface StatusApi{


    /**
     * statusId fills the path. This route sits beside status/user/{userId} and
     * status/audit/{statusId}, whose literal segments keep them apart.
     */
    @GET("api/v1/status/{statusId}")
    suspend fun getStatusDetail(@Path("statusId") statusId: Long): Response<ApiResponse<DrinkingStatusInfo>>

    /**
     * The images parameter has no part name, so each MultipartBody.Part is added exactly as built,
     * with its own name and filename, and an empty list adds no image parts. The seven required
     * fields are always sent. Retrofit skips each nullable part that is null, so permanent with a
     * null expireHours sends no expireHours part. Numbers and flags must already be turned into
     * RequestBody values by the caller.
     */
    @Multipart
    @POST("api/v1/status")
    suspend fun publishStatus(
        @Part images: List<MultipartBody.Part>,
        @Part("content") content: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("locationName") locationName: RequestBody,
        @Part("visibility") visibility: RequestBody,
        @Part("permanent") permanent: RequestBody,
        @Part("expireHours") expireHours: RequestBody? = null,
        @Part("hideLocation") hideLocation: RequestBody? = null,
        @Part("poiId") poiId: RequestBody? = null,
        @Part("poiName") poiName: RequestBody? = null,
        @Part("poiAddress") poiAddress: RequestBody? = null,
        @Part("poiType") poiType: RequestBody? = null,
        @Part("poiTypeName") poiTypeName: RequestBody? = null,
        @Part("drunkLevel") drunkLevel: RequestBody? = null
    ): Response<ApiResponse<PublishStatusResponse>>

    /**
     * Deleting takes only the status id and returns no data.
     */
    @DELETE("api/v1/status/{statusId}")
    suspend fun deleteStatus(@Path("statusId") statusId: Long): Response<ApiResponse<Unit>>

    /**
     * Liking is a POST to this path and returns a LikeResponse.
     */
    @POST("api/v1/status/{statusId}/like")
    suspend fun likeStatus(@Path("statusId") statusId: Long): Response<ApiResponse<LikeResponse>>

    /**
     * Unliking is a DELETE on the same path as likeStatus and returns no data.
     */
    @DELETE("api/v1/status/{statusId}/like")
    suspend fun unlikeStatus(@Path("statusId") statusId: Long): Response<ApiResponse<Unit>>

    /**
     * Listing uses the plural comments segment with page 1 and size 20 defaults. Posting uses the
     * singular comment, so each path must be kept exactly as written.
     */
    @GET("api/v1/status/{statusId}/comments")
    suspend fun getComments(
        @Path("statusId") statusId: Long,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<CommentListResponse>>

    /**
     * The new comment comes back as a CommentInfo.
     */
    @POST("api/v1/status/{statusId}/comment")
    suspend fun postComment(
        @Path("statusId") statusId: Long,
        @Body request: CommentRequest
    ): Response<ApiResponse<CommentInfo>>

    /**
     * Deleting a comment uses the top-level comments route, which needs no status id.
     */
    @DELETE("api/v1/comments/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: Long): Response<ApiResponse<Unit>>

    /**
     * topic, lat and lng are each added to the query only when they are non-null. A call with no
     * arguments asks for page 1 of size 20 with no filters.
     */
    @GET("api/v1/feed/public")
    suspend fun getPublicFeed(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("topic") topic: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Response<ApiResponse<FeedListResponse>>

    /**
     * Only paging is sent here, with no topic or location filters.
     */
    @GET("api/v1/feed/friends")
    suspend fun getFriendsFeed(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<FeedListResponse>>

    /**
     * auditStatus is sent only when it is non-null. The literal user segment keeps this route
     * apart from status/{statusId}.
     */
    @GET("api/v1/status/user/{userId}")
    suspend fun getUserStatuses(
        @Path("userId") userId: Long,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("auditStatus") auditStatus: Int? = null
    ): Response<ApiResponse<StatusListResponse>>

    /**
     * With both coordinates null, no query parameters are sent at all.
     */
    @GET("api/v1/feed/mood-stats")
    suspend fun getMoodStats(
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Response<ApiResponse<MoodStats>>

    // =====================================================================
    // Social Extended APIs
    // =====================================================================

    @POST("api/v1/nearby/location")
    suspend fun updateLocation(@Body request: LocationUpdateRequest): Response<ApiResponse<Unit>>

    /**
     * Latitude, longitude and radius are each optional and dropped when null. Paging keeps its
     * defaults.
     */
    @GET("api/v1/nearby/users")
    suspend fun getNearbyUsers(
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("radius") radius: Double? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ApiResponse<NearbyUsersResponse>>

    /**
     * Visibility is read with GET and written with PUT on the same path.
     */
    @GET("api/v1/nearby/visibility")
    suspend fun getNearbyVisibility(): Response<ApiResponse<NearbyVisibilityInfo>>

    @PUT("api/v1/nearby/visibility")
    suspend fun setNearbyVisibility(@Body request: VisibilityRequest): Response<ApiResponse<Unit>>

    /**
     * The result is a plain list with no paging parameters.
     */
    @GET("api/v1/stories/active")
    suspend fun getActiveStories(): Response<ApiResponse<List<StoryUser>>>

    /**
     * Marking stories read is keyed by user id in the path, not by a story id.
     */
    @POST("api/v1/stories/{userId}/read")
    suspend fun markStoryRead(@Path("userId") userId: Long): Response<ApiResponse<Unit>>

    /**
     * Campaign banners come back as a plain list with no paging.
     */
    @GET("api/v1/campaigns/active")
    suspend fun getActiveCampaigns(): Response<ApiResponse<List<CampaignBanner>>>

    /**
     * Likers come back as a single unpaged list.
     */
    @GET("api/v1/status/{id}/likers")
    suspend fun getLikers(@Path("id") id: Long): Response<ApiResponse<List<LikerInfo>>>

    /**
     * The reply is a map of Long values, so callers must know which key holds the value they need.
     */
    @POST("api/v1/status/{id}/share")
    suspend fun shareStatus(
        @Path("id") id: Long,
        @Body request: ShareStatusRequest
    ): Response<ApiResponse<Map<String, Long>>>

    // =====================================================================
    // Content Appeal
    // =====================================================================

    @GET("api/v1/status/audit/{statusId}")
    suspend fun getAuditResult(@Path("statusId") statusId: Long): Response<ApiResponse<StatusAuditResult>>

    /**
     * The appeal sends the status id in the path and the AppealRequest as the body. The audit
     * outcome is read separately with getAuditResult through status/audit/{statusId}.
     */
    @POST("api/v1/status/{statusId}/appeal")
    suspend fun submitAppeal(@Path("statusId") statusId: Long, @Body request: AppealRequest): Response<ApiResponse<Unit>>

}
