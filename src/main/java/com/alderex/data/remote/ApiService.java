/*
 * Declares the HTTP endpoints the app calls through Retrofit: authentication, profile and avatar,
 * friends and their requests, chat history, the status feed and publishing, parties, decorations
 * and feedback. Each method takes a Kotlin Continuation, so it is called as a suspend function.
 * Each returns a retrofit2 Response that wraps a BaseResponse envelope holding the typed payload.
 * Because the wrapper is Response, an HTTP error status does not throw; callers must check both
 * the HTTP status and the envelope. No path starts with a slash, so every path resolves against
 * the base URL the Retrofit instance is built with.
 */
package com.alderex.data.remote;

import com.alderex.data.remote.dto.AuthResponse;
import com.alderex.data.remote.dto.AvatarResponse;
import com.alderex.data.remote.dto.BaseResponse;
import com.alderex.data.remote.dto.CreatePartyRequest;
import com.alderex.data.remote.dto.FriendRequestDto;
import com.alderex.data.remote.dto.FriendRequestResponse;
import com.alderex.data.remote.dto.FriendResponse;
import com.alderex.data.remote.dto.HandleFriendRequestDto;
import com.alderex.data.remote.dto.LoginRequest;
import com.alderex.data.remote.dto.MessageResponse;
import com.alderex.data.remote.dto.PagedResponse;
import com.alderex.data.remote.dto.PartyResponse;
import com.alderex.data.remote.dto.RealNameAuthRequest;
import com.alderex.data.remote.dto.RefreshTokenRequest;
import com.alderex.data.remote.dto.RegisterRequest;
import com.alderex.data.remote.dto.SendSmsRequest;
import com.alderex.data.remote.dto.StatusResponse;
import com.alderex.data.remote.dto.SubmitFeedbackRequest;
import com.alderex.data.remote.dto.UpdateProfileRequest;
import com.alderex.data.remote.dto.UserProfileResponse;
import com.alderex.data.remote.model.DecorationTemplate;
import com.alderex.data.remote.model.UserDecoration;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

public interface ApiService {
    /**
     * The template id goes into the path as a long, and the envelope carries a UserDecoration.
     */
    @POST("api/v1/decoration/apply/{templateId}")
    Object applyDecoration(@Path("templateId") long templateId, Continuation<? super Response<BaseResponse<UserDecoration>>> continuation);

    @POST("parties")
    Object createParty(@Body CreatePartyRequest createPartyRequest, Continuation<? super Response<BaseResponse<PartyResponse>>> continuation);

    /**
     * friendId is a String path segment, while the decoration endpoints take long ids. Page and
     * size become query parameters, so page 2 with size 20 requests
     * messages/{friendId}?page=2&size=20.
     */
    @GET("messages/{friendId}")
    Object getChatHistory(@Path("friendId") String friendId, @Query("page") int page, @Query("size") int size, Continuation<? super Response<BaseResponse<PagedResponse<MessageResponse>>>> continuation);

    /**
     * Only the decoration and feedback endpoints sit under api/v1; the others are relative paths
     * with no version prefix.
     */
    @GET("api/v1/decoration/templates")
    Object getDecorationTemplates(Continuation<? super Response<BaseResponse<List<DecorationTemplate>>>> continuation);

    @GET("friends")
    Object getFriendList(Continuation<? super Response<BaseResponse<List<FriendResponse>>>> continuation);

    @GET("api/v1/decoration/my")
    Object getMyDecoration(Continuation<? super Response<BaseResponse<UserDecoration>>> continuation);

    /**
     * Same paging scheme as chat history, returning a PagedResponse of parties.
     */
    @GET("parties")
    Object getParties(@Query("page") int page, @Query("size") int size, Continuation<? super Response<BaseResponse<PagedResponse<PartyResponse>>>> continuation);

    @GET("parties/{partyId}")
    Object getPartyDetail(@Path("partyId") String partyId, Continuation<? super Response<BaseResponse<PartyResponse>>> continuation);

    /**
     * Pending requests come back as a plain list, with no page or size parameters.
     */
    @GET("friends/requests/pending")
    Object getPendingFriendRequests(Continuation<? super Response<BaseResponse<List<FriendRequestResponse>>>> continuation);

    /**
     * The feed and a single user's statuses share the page and size query parameters and the
     * PagedResponse of StatusResponse.
     */
    @GET("status/feed")
    Object getStatusFeed(@Query("page") int page, @Query("size") int size, Continuation<? super Response<BaseResponse<PagedResponse<StatusResponse>>>> continuation);

    @GET("api/v1/decoration/user/{userId}")
    Object getUserDecoration(@Path("userId") long userId, Continuation<? super Response<BaseResponse<UserDecoration>>> continuation);

    @GET("user/profile")
    Object getUserProfile(Continuation<? super Response<BaseResponse<UserProfileResponse>>> continuation);

    @GET("status/user/{userId}")
    Object getUserStatuses(@Path("userId") String userId, @Query("page") int page, @Query("size") int size, Continuation<? super Response<BaseResponse<PagedResponse<StatusResponse>>>> continuation);

    /**
     * The request id travels in the path and the decision in the body. The envelope's payload is
     * Unit, so success is read only from the status fields.
     */
    @PUT("friends/requests/{requestId}")
    Object handleFriendRequest(@Path("requestId") String requestId, @Body HandleFriendRequestDto handleFriendRequestDto, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("parties/{partyId}/join")
    Object joinParty(@Path("partyId") String partyId, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("parties/{partyId}/leave")
    Object leaveParty(@Path("partyId") String partyId, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    /**
     * Login, register and refresh all return an AuthResponse in the envelope.
     */
    @POST("auth/login")
    Object login(@Body LoginRequest loginRequest, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    /**
     * Logout sends no body and no parameters.
     */
    @POST("auth/logout")
    Object logout(Continuation<? super Response<BaseResponse<Unit>>> continuation);

    /**
     * A multipart request: the image is a MultipartBody.Part built by the caller, while drinkLevel
     * and caption are named parts whose bodies Retrofit's converter produces from the int and the
     * String.
     */
    @Multipart
    @POST("status/publish")
    Object publishStatus(@Part MultipartBody.Part image, @Part("drinkLevel") int drinkLevel, @Part("caption") String caption, Continuation<? super Response<BaseResponse<StatusResponse>>> continuation);

    @POST("auth/refresh")
    Object refreshToken(@Body RefreshTokenRequest refreshTokenRequest, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    @POST("auth/register")
    Object register(@Body RegisterRequest registerRequest, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    @POST("friends/request")
    Object sendFriendRequest(@Body FriendRequestDto friendRequestDto, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("auth/sms/send")
    Object sendSmsCode(@Body SendSmsRequest sendSmsRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    @POST("api/v1/feedback")
    Object submitFeedback(@Body SubmitFeedbackRequest submitFeedbackRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    /**
     * The identity data travels only in the request body, and the reply payload is Unit.
     */
    @POST("user/real-name-auth")
    Object submitRealNameAuth(@Body RealNameAuthRequest realNameAuthRequest, Continuation<? super Response<BaseResponse<Unit>>> continuation);

    /**
     * A PUT to the same path that the GET reads, returning a UserProfileResponse in the envelope.
     */
    @PUT("user/profile")
    Object updateUserProfile(@Body UpdateProfileRequest updateProfileRequest, Continuation<? super Response<BaseResponse<UserProfileResponse>>> continuation);

    @Multipart
    @POST("user/avatar")
    Object uploadAvatar(@Part MultipartBody.Part avatar, Continuation<? super Response<BaseResponse<AvatarResponse>>> continuation);
}
