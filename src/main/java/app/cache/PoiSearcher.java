/*
 * Starts POI searches through the map library's PoiSearch and measures distances between
 * coordinates. Both search methods build a category-filtered query for the first page of 30
 * results, optionally bounded to 5000 m around a point. They run it asynchronously with a listener
 * that later calls onSuccess or onFailure, and errors during setup call onFailure at once. The
 * keyword listener reuses distanceMeters with the same origin.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import kotlin.text.StringsKt;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import timber.log.Timber;

public final class PoiSearcher {
    public final Context context;

    public PoiSearcher(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Haversine distance in meters
    public static final double distanceMeters(PoiSearcher poiSearcher, double lat1, double lon1, double lat2, double lon2) {
        poiSearcher.getClass();
        // Example: two points 1 degree of latitude apart on one meridian give sin = sin²(0.5°),
        // and the result is about 6371000 × π/180 ≈ 111195 m.
        double radians = Math.toRadians(lat2 - lat1);
        double radians2 = Math.toRadians(lon2 - lon1);
        double radians3 = Math.toRadians(lat1);
        double radians4 = Math.toRadians(lat2);
        double sin = Math.sin(radians / 2) * Math.sin(radians / 2) + Math.sin(radians2 / 2) * (Math.sin(radians2 / 2) * (Math.cos(radians4) * Math.cos(radians3)));
        return Math.atan2(Math.sqrt(sin), Math.sqrt(1 - sin)) * 2 * 6371000.0d;
    }

    public static void searchNearby(PoiSearcher poiSearcher, double latitude, double longitude, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure) {
        poiSearcher.getClass();
        try {
            // The category list is passed to the library as is, with an empty keyword, so only the
            // categories and the bound filter results.
            PoiSearch.Query query = new PoiSearch.Query("", "050000|080000|070000|060000", "");
            query.setPageSize(30);
            query.setPageNum(0);
            // The radius is in meters: 5000 around the given point.
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000);
            PoiSearch poiSearch = new PoiSearch(poiSearcher.context, query);
            poiSearch.setBound(searchBound);
            poiSearch.setOnPoiSearchListener(new PoiSearchCallback(onSuccess, onFailure, poiSearcher, latitude, longitude));
            // Returns right away; results arrive later on the listener, not as a return value.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Timber.e(e, "POI搜索异常: " + e.getMessage());
            onFailure.invoke("搜索失败，请重试或更换搜索词");
        } catch (Exception e) {
            Timber.e(e, "POI搜索未知异常: " + e.getMessage());
            onFailure.invoke("搜索失败，请重试或更换搜索词");
        }
    }

    public static void searchByKeyword(PoiSearcher poiSearcher, String str, double latitude, double longitude, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure) {
        poiSearcher.getClass();
        Intrinsics.checkNotNullParameter(str, "keyword");
        // A blank keyword fails immediately, and no search is started.
        if (StringsKt.isBlank(str)) {
            onFailure.invoke("请输入搜索关键词");
            return;
        }
        try {
            PoiSearch.Query query = new PoiSearch.Query(str, "050000|080000|070000|060000", "");
            query.setPageSize(30);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(poiSearcher.context, query);
            // Without a usable origin (either coordinate 0), the keyword search runs with no
            // radius limit.
            if (latitude != 0.0d && longitude != 0.0d) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000));
            }
            poiSearch.setOnPoiSearchListener(new PoiKeywordSearchListener(onSuccess, onFailure, poiSearcher, latitude, longitude));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Timber.e(e, "关键词POI搜索异常: " + e.getMessage());
            onFailure.invoke("搜索失败，请重试或更换搜索词");
        } catch (Exception e) {
            Timber.e(e, "关键词POI搜索未知异常: " + e.getMessage());
            onFailure.invoke("搜索失败，请重试或更换搜索词");
        }
    }
}
