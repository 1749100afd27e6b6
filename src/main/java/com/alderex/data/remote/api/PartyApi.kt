/*
 * Retrofit calls for parties, their members, invitations and the user's own lists. Every method
 * suspends and returns the raw Response around the ApiResponse envelope, so success needs both a
 * 2xx status and envelope code 200. Retrofit leaves a null @Query value out of the URL, so
 * nullable filters such as status, keyword and cursor let one endpoint serve both filtered and
 * unfiltered lists. Creation has a JSON overload and a multipart overload. The methods keep no
 * state and need no call order.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.CancelPartyResponse
import com.alderex.data.remote.model.CreatePartyRequest
import com.alderex.data.remote.model.CreatePartyResponse
import com.alderex.data.remote.model.FriendsForInviteResponse
import com.alderex.data.remote.model.HistoryPartyListResponse
import com.alderex.data.remote.model.InvitationListResponse
import com.alderex.data.remote.model.InviteFriendRequest
import com.alderex.data.remote.model.KickMemberRequest
import com.alderex.data.remote.model.MyCreatedPartyListResponse
import com.alderex.data.remote.model.ParticipantListResponse
import com.alderex.data.remote.model.ParticipatingPartyListResponse
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PartyListResponse
import com.alderex.data.remote.model.PendingInvitationListResponse
import com.alderex.data.remote.model.UpdatePartyRequest
import com.alderex.data.remote.model.VenueInfo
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
 * 酒局接口。Lists are paged with page and size; a party's own calls sit under api/v1/parties/{id}.
 */
interface PartyApi {

    /**
     * JSON-body variant; the multipart overload below posts to the same path when a cover photo is
     * sent.
     */
    @POST("api/v1/parties")
    suspend fun createParty(@Body request: CreatePartyRequest): Response<ApiResponse<CreatePartyResponse>>

    /** The same call with a cover photo: every field is a form part, tags joined by commas. */
    @Multipart
    @POST("api/v1/parties")
    suspend fun createParty(
        @Part photo: MultipartBody.Part?,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody?,
        @Part("address") address: RequestBody,
        @Part("max_players") maxPlayers: RequestBody,
        @Part("min_players") minPlayers: RequestBody,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("location_note") locationNote: RequestBody?,
        @Part("party_time") partyTime: RequestBody?,
        @Part("tags") tags: RequestBody?,
    ): Response<ApiResponse<CreatePartyResponse>>

    /**
     * Sends the whole UpdatePartyRequest as JSON under the party id; the reply carries no data.
     */
    @PUT("api/v1/parties/{id}")
    suspend fun updateParty(@Path("id") partyId: Long, @Body request: UpdatePartyRequest): Response<ApiResponse<Unit>>

    /**
     * Compare cancelParty, which posts to /cancel and returns a typed CancelPartyResponse.
     */
    @DELETE("api/v1/parties/{id}")
    suspend fun deleteParty(@Path("id") partyId: Long): Response<ApiResponse<Unit>>

    /**
     * Builds the same GET as getPartyById and getPartyDetail; all three return PartyDetailInfo.
     */
    @GET("api/v1/parties/{id}")
    suspend fun getParty(@Path("id") partyId: Long): Response<ApiResponse<PartyDetailInfo>>

    /**
     * Same request as getParty.
     */
    @GET("api/v1/parties/{id}")
    suspend fun getPartyById(@Path("id") partyId: Long): Response<ApiResponse<PartyDetailInfo>>

    /**
     * Same request as getParty.
     */
    @GET("api/v1/parties/{id}")
    suspend fun getPartyDetail(@Path("id") partyId: Long): Response<ApiResponse<PartyDetailInfo>>

    /**
     * The data is an untyped map, so callers read keys and cast values themselves; Gson turns JSON
     * numbers in such a map into Double.
     */
    @GET("api/v1/parties/{id}/status")
    suspend fun getPartyStatus(@Path("id") partyId: Long): Response<ApiResponse<Map<String, Any>>>

    /**
     * Join, leave, start and end share one shape: a POST with no body to a verb under the party
     * path.
     */
    @POST("api/v1/parties/{id}/join")
    suspend fun joinParty(@Path("id") partyId: Long): Response<ApiResponse<Unit>>

    /**
     * Same shape as joinParty.
     */
    @POST("api/v1/parties/{id}/leave")
    suspend fun leaveParty(@Path("id") partyId: Long): Response<ApiResponse<Unit>>

    /**
     * Same shape as joinParty.
     */
    @POST("api/v1/parties/{id}/start")
    suspend fun startParty(@Path("id") partyId: Long): Response<ApiResponse<Unit>>

    /**
     * Same shape as joinParty.
     */
    @POST("api/v1/parties/{id}/end")
    suspend fun endParty(@Path("id") partyId: Long): Response<ApiResponse<Unit>>

    /**
     * Unlike the other verbs, cancel returns a typed payload.
     */
    @POST("api/v1/parties/{id}/cancel")
    suspend fun cancelParty(@Path("id") partyId: Long): Response<ApiResponse<CancelPartyResponse>>

    /**
     * The member to remove and the optional reason go in the body, not in the path.
     */
    @POST("api/v1/parties/{id}/kick")
    suspend fun kickMember(@Path("id") partyId: Long, @Body request: KickMemberRequest): Response<ApiResponse<Unit>>

    /**
     * Sends no paging parameters, unlike searchPartyMembers.
     */
    @GET("api/v1/parties/{id}/participants")
    suspend fun getPartyMembers(@Path("id") partyId: Long): Response<ApiResponse<ParticipantListResponse>>

    /**
     * A null keyword is left out of the query string; page and size are always sent.
     */
    @GET("api/v1/parties/{id}/participants/search")
    suspend fun searchPartyMembers(
        @Path("id") partyId: Long,
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<ParticipantListResponse>>

    /**
     * Returns an untyped map, like getPartyStatus.
     */
    @GET("api/v1/parties/summary")
    suspend fun getSummary(): Response<ApiResponse<Map<String, Any>>>

    /**
     * status and size may be null and are then left out; page is always sent.
     */
    @GET("api/v1/parties")
    suspend fun listParties(
        @Query("status") status: Int?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int?,
    ): Response<ApiResponse<PartyListResponse>>

    /**
     * Like listParties, but under /search and with a keyword that is left out when null.
     */
    @GET("api/v1/parties/search")
    suspend fun searchParties(
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<PartyListResponse>>

    /** The parties that a share code names for this user. */
    @GET("api/v1/parties/{id}/shared")
    suspend fun fetchPartyByCode(@Path("id") partyId: Long, @Query("user_id") userId: String): Response<ApiResponse<List<PartyInfo>>>

    /**
     * Takes only page and size; the reply type is shared with the friends list.
     */
    @GET("api/v1/parties/public")
    suspend fun getPublicParties(@Query("page") page: Int, @Query("size") pageSize: Int): Response<ApiResponse<PartyListResponse>>

    /**
     * Same paging and reply type as getPublicParties.
     */
    @GET("api/v1/parties/friends")
    suspend fun getFriendsParties(@Query("page") page: Int, @Query("size") pageSize: Int): Response<ApiResponse<PartyListResponse>>

    /**
     * The status filter is left out when null, so passing null asks for the list without a status
     * filter.
     */
    @GET("api/v1/parties/my")
    suspend fun getMyParties(
        @Query("status") status: Int?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<PartyListResponse>>

    /**
     * The count is the envelope's data as a bare Int.
     */
    @GET("api/v1/parties/my/count")
    suspend fun getMyPartyCount(): Response<ApiResponse<Int>>

    /**
     * Takes both a cursor and a page; a null cursor is left out, so a first request can send only
     * page and size.
     */
    @GET("api/v1/parties/my/created")
    suspend fun getCreatedParties(
        @Query("cursor") cursor: Int?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<PartyListResponse>>

    /**
     * Same filters as getMyParties, but the reply type is MyCreatedPartyListResponse.
     */
    @GET("api/v1/parties/my/created/stats")
    suspend fun getMyCreatedPartiesWithStats(
        @Query("status") status: Int?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<MyCreatedPartyListResponse>>

    /**
     * Each personal list (participating, history) has its own reply type.
     */
    @GET("api/v1/parties/my/participating")
    suspend fun getMyParticipating(@Query("page") page: Int, @Query("size") pageSize: Int): Response<ApiResponse<ParticipatingPartyListResponse>>

    /**
     * Same paging as getMyParticipating, with a history-specific reply type.
     */
    @GET("api/v1/parties/my/history")
    suspend fun getMyHistory(@Query("page") page: Int, @Query("size") pageSize: Int): Response<ApiResponse<HistoryPartyListResponse>>

    /**
     * No paging: venues come back as one list of VenueInfo.
     */
    @GET("api/v1/parties/my/venues")
    suspend fun getMyVenues(): Response<ApiResponse<List<VenueInfo>>>

    /**
     * Sits under the groups path and is keyed by group id, not party id.
     */
    @GET("api/v1/groups/{groupId}/parties")
    suspend fun getPartiesByGroup(@Path("groupId") groupId: Long): Response<ApiResponse<PartyListResponse>>

    /**
     * The invitee travels in the InviteFriendRequest body.
     */
    @POST("api/v1/parties/{id}/invitations")
    suspend fun inviteFriend(@Path("id") partyId: Long, @Body request: InviteFriendRequest): Response<ApiResponse<Unit>>

    /**
     * Two path ids: the party and the invitee.
     */
    @POST("api/v1/parties/{id}/invitations/{inviteeId}/nudge")
    suspend fun nudgeInvitee(@Path("id") partyId: Long, @Path("inviteeId") inviteeId: Long): Response<ApiResponse<Unit>>

    /**
     * A null keyword is left out of the query, leaving only the party id and paging.
     */
    @GET("api/v1/parties/{id}/invitable-friends")
    suspend fun getInvitableFriends(
        @Path("id") partyId: Long,
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<ApiResponse<FriendsForInviteResponse>>

    /** Answers the party's invitation with a message; the data holds the conversation_id opened. */
    @POST("api/v1/parties/{id}/reply")
    suspend fun replyPartyInvitation(@Path("id") partyId: Long, @Body body: Map<String, String>): Response<ApiResponse<Map<String, Any>>>

    /**
     * Parameter order differs from the other lists: page, size, then an optional cursor.
     */
    @GET("api/v1/parties/invitations/received")
    suspend fun getReceivedPartyInvitations(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("cursor") cursor: Int?,
    ): Response<ApiResponse<InvitationListResponse>>

    /**
     * Paged by page and size only, with no cursor.
     */
    @GET("api/v1/parties/invitations/pending")
    suspend fun getPendingInvitations(@Query("page") page: Int, @Query("size") pageSize: Int): Response<ApiResponse<PendingInvitationListResponse>>

    /**
     * The count comes back as a map from key to Int, not as a bare Int like getMyPartyCount.
     */
    @GET("api/v1/parties/invitations/pending/count")
    suspend fun getPendingInvitationCount(): Response<ApiResponse<Map<String, Int>>>

    /**
     * Keyed by invitation id, not party id.
     */
    @POST("api/v1/parties/invitations/{id}/accept")
    suspend fun acceptInvitation(@Path("id") invitationId: Long): Response<ApiResponse<Unit>>

    /**
     * Same shape as acceptInvitation.
     */
    @POST("api/v1/parties/invitations/{id}/reject")
    suspend fun rejectInvitation(@Path("id") invitationId: Long): Response<ApiResponse<Unit>>
}
