/*
 * Declares Retrofit suspend calls for two favorite collections, saved locations and saved
 * statuses, each with list, add, delete and check endpoints, plus one total count. Every call
 * resumes with a Response wrapping ApiResponse, so the caller checks the HTTP status before
 * reading the payload. FavoriteLocationDto, FavoriteStatusDto and AddFavoriteStatusResponse are
 * used without imports, so they belong to this same package.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * 收藏 API
 */
public interface FavoriteApi {

    @GET("api/v1/favorites")
    Object getFavorites(Continuation<? super Response<ApiResponse<List<FavoriteLocationDto>>>> $completion);

    /**
     * The Map is serialized as the request body by the Retrofit converter, so its keys must match
     * the field names the server expects; the created favorite comes back typed.
     */
    @POST("api/v1/favorites")
    Object addFavorite(@Body Map<String, Object> favorite, Continuation<? super Response<ApiResponse<FavoriteLocationDto>>> $completion);

    /**
     * The long id fills the path, e.g. id 42 requests api/v1/favorites/42, and the payload is
     * untyped Object.
     */
    @DELETE("api/v1/favorites/{id}")
    Object deleteFavorite(@Path("id") long id, Continuation<? super Response<ApiResponse<Object>>> $completion);

    /**
     * Coordinates go as query parameters, e.g. lat 31.2 and lng 121.5 become ?lat=31.2&lng=121.5.
     */
    @GET("api/v1/favorites/check")
    Object checkFavorite(@Query("lat") double lat, @Query("lng") double lng, Continuation<? super Response<ApiResponse<Boolean>>> $completion);

    @GET("api/v1/favorites/statuses")
    Object getFavoriteStatuses(Continuation<? super Response<ApiResponse<List<FavoriteStatusDto>>>> $completion);

    @POST("api/v1/favorites/statuses")
    Object addFavoriteStatus(@Body Map<String, Object> favorite, Continuation<? super Response<ApiResponse<AddFavoriteStatusResponse>>> $completion);

    @DELETE("api/v1/favorites/statuses/{id}")
    Object deleteFavoriteStatus(@Path("id") long id, Continuation<? super Response<ApiResponse<Object>>> $completion);

    @GET("api/v1/favorites/statuses/check")
    Object checkFavoriteStatus(@Query("statusId") long statusId, Continuation<? super Response<ApiResponse<Boolean>>> $completion);

    /**
     * Integer is boxed, so the payload may be null and must be checked before unboxing.
     */
    @GET("api/v1/favorites/count")
    Object getTotalFavoriteCount(Continuation<? super Response<ApiResponse<Integer>>> $completion);
}
