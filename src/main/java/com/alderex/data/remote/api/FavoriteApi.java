package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;

import de.v0_2;

import fe.a_2;
import fe.b_2;
import fe.f_2;
import fe.o_2;
import fe.s_2;
import fe.t_2;

import java.util.List;
import java.util.Map;

import app.continuation.e_2;

/**
 * 收藏 API
 */
public interface FavoriteApi {

    @f_2("api/v1/favorites")
    Object getFavorites(e_2<? super v0_2<ApiResponse<List<FavoriteLocationDto>>>> $completion);

    /**
     * The body is a loose map, so its keys and value types are not checked at compile time and
     * must match what the server expects.
     */
    @o_2("api/v1/favorites")
    Object addFavorite(@a_2 Map<String, Object> favorite, e_2<? super v0_2<ApiResponse<FavoriteLocationDto>>> $completion);

    /**
     * The reply payload is untyped Object, so callers should rely only on the response envelope.
     */
    @b_2("api/v1/favorites/{id}")
    Object deleteFavorite(@s_2("id") long id, e_2<? super v0_2<ApiResponse<Object>>> $completion);

    /**
     * Favorites are matched by exact latitude and longitude values, not by id.
     */
    @f_2("api/v1/favorites/check")
    Object checkFavorite(@t_2("lat") double lat, @t_2("lng") double lng, e_2<? super v0_2<ApiResponse<Boolean>>> $completion);

    @f_2("api/v1/favorites/statuses")
    Object getFavoriteStatuses(e_2<? super v0_2<ApiResponse<List<FavoriteStatusDto>>>> $completion);

    /**
     * Unlike addFavorite, this replies with a dedicated response type rather than the stored item.
     */
    @o_2("api/v1/favorites/statuses")
    Object addFavoriteStatus(@a_2 Map<String, Object> favorite, e_2<? super v0_2<ApiResponse<AddFavoriteStatusResponse>>> $completion);

    @b_2("api/v1/favorites/statuses/{id}")
    Object deleteFavoriteStatus(@s_2("id") long id, e_2<? super v0_2<ApiResponse<Object>>> $completion);

    @f_2("api/v1/favorites/statuses/check")
    Object checkFavoriteStatus(@t_2("statusId") long statusId, e_2<? super v0_2<ApiResponse<Boolean>>> $completion);

    /**
     * Returns a single Integer total.
     */
    @f_2("api/v1/favorites/count")
    Object getTotalFavoriteCount(e_2<? super v0_2<ApiResponse<Integer>>> $completion);
}
