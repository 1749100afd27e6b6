/*
 * Declares the Retrofit suspend calls for group management: create and list groups, read and edit
 * one group, add or remove members, leave or dissolve, read and edit the announcement, and upload
 * an avatar. Most calls resume with ApiResponse directly, and in that form Retrofit throws an
 * HttpException for a non-2xx status instead of handing back the error response. Every
 * group-scoped call puts the group id in the {id} path segment.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.AddMembersRequest;
import com.alderex.data.remote.model.AnnouncementRequest;
import com.alderex.data.remote.model.AnnouncementResponse;
import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.CreateGroupRequest;
import com.alderex.data.remote.model.GroupDetailResponse;
import com.alderex.data.remote.model.GroupResponse;
import com.alderex.data.remote.model.UpdateGroupRequest;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

/**
 * 群组接口
 */
public interface GroupApi {

    /**
     * Unlike every other API here, group calls resume with ApiResponse directly rather than inside
     * a Response wrapper, so callers unwrap one level less.
     */
    @POST("api/v1/groups")
    Object createGroup(@Body CreateGroupRequest request, Continuation<? super ApiResponse<GroupResponse>> $completion);

    @GET("api/v1/groups")
    Object getMyGroups(Continuation<? super ApiResponse<List<GroupResponse>>> $completion);

    /**
     * Returns GroupDetailResponse, a different model from the GroupResponse used for listing and
     * creation.
     */
    @GET("api/v1/groups/{id}")
    Object getGroupDetail(@Path("id") long groupId, Continuation<? super ApiResponse<GroupDetailResponse>> $completion);

    /**
     * Shares its path with getGroupDetail and dissolveGroup; only the HTTP method (GET, PUT,
     * DELETE) decides which action the server runs.
     */
    @PUT("api/v1/groups/{id}")
    Object updateGroup(@Path("id") long groupId, @Body UpdateGroupRequest request, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    @POST("api/v1/groups/{id}/members")
    Object addMembers(@Path("id") long groupId, @Body AddMembersRequest request, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    /**
     * Takes two path values, e.g. group 7 and member 12 give api/v1/groups/7/members/12.
     */
    @DELETE("api/v1/groups/{id}/members/{memberId}")
    Object removeMember(@Path("id") long groupId, @Path("memberId") long memberId, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    /**
     * Leave and dissolve are both DELETE: leave targets the /leave sub-path while dissolve targets
     * the group itself, so swapping the paths swaps the action.
     */
    @DELETE("api/v1/groups/{id}/leave")
    Object leaveGroup(@Path("id") long groupId, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    @DELETE("api/v1/groups/{id}")
    Object dissolveGroup(@Path("id") long groupId, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    @GET("api/v1/groups/{id}/announcement")
    Object getAnnouncement(@Path("id") long groupId, Continuation<? super ApiResponse<AnnouncementResponse>> $completion);

    @PUT("api/v1/groups/{id}/announcement")
    Object updateAnnouncement(@Path("id") long groupId, @Body AnnouncementRequest request, Continuation<? super ApiResponse<kotlin.Unit>> $completion);

    /**
     * This is the only group call wrapped in Response, so its result is unwrapped differently from the
     * rest of this interface.
     */
    @Multipart
    @PUT("api/v1/groups/{id}/avatar")
    Object uploadGroupAvatar(@Path("id") long groupId, @Part MultipartBody.Part file, Continuation<? super Response<ApiResponse<GroupResponse>>> $completion);
}
