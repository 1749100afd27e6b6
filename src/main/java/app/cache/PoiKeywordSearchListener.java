/*
 * Receives the asynchronous result of a keyword POI search and reports it through exactly one of
 * two callbacks. On result code 1000 it turns each returned item into a PoiSelectionItem and
 * passes the list to onSuccess, with the distance from the search origin computed by
 * PoiSearcher.distanceMeters. On any other code it passes a user-facing message to onFailure.
 */
package app.cache;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alderex.data.remote.model.PoiSelectionItem;

import java.util.ArrayList;

import kotlin.collections.EmptyList;
import timber.log.Timber;

public final class PoiKeywordSearchListener implements PoiSearch.OnPoiSearchListener {
    /**
     * Search origin; a zero in either coordinate means no origin was given.
     */
    public final double latitude;
    public final double longitude;
    public final kotlin.jvm.functions.Function1 onFailure;
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final PoiSearcher searcher;

    public PoiKeywordSearchListener(kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure, PoiSearcher poiSearcher, double latitude, double longitude) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.searcher = poiSearcher;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Single-item lookups do nothing here; only onPoiSearched reports results.
     */
    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            // A null result or a null list is treated like an empty one, and onSuccess receives
            // EmptyList.
            ArrayList<PoiItem> pois = poiResult != null ? poiResult.getPois() : null;
            kotlin.jvm.functions.Function1 onSuccess = this.onSuccess;
            if (pois != null && !pois.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (PoiItem poiItem : pois) {
                    PoiSelectionItem convertPoiItemWithDistance = null;
                    // Failures are handled per item: an item without coordinates, or whose
                    // conversion throws, is logged and skipped, so the list passed on can be
                    // shorter than the raw result.
                    try {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        if (latLonPoint != null) {
                            double latitude = latLonPoint.getLatitude();
                            LatLonPoint latLonPoint2 = poiItem.getLatLonPoint();
                            if (latLonPoint2 != null) {
                                double longitude = latLonPoint2.getLongitude();
                                // Distance is only known when a search origin was given
                                double distance = (this.latitude == 0.0d || this.longitude == 0.0d) ? 0.0d : PoiSearcher.distanceMeters(this.searcher, this.latitude, this.longitude, latitude, longitude);
                                String poiId = poiItem.getPoiId();
                                String title = poiItem.getTitle();
                                String snippet = poiItem.getSnippet();
                                String typeCode = poiItem.getTypeCode();
                                String typeDes = poiItem.getTypeDes();
                                // Null text fields become empty strings, so PoiSelectionItem
                                // always receives non-null values for them.
                                convertPoiItemWithDistance = new PoiSelectionItem(poiId == null ? "" : poiId, title == null ? "" : title, snippet == null ? "" : snippet, latitude, longitude, typeCode == null ? "" : typeCode, typeDes == null ? "" : typeDes, Double.valueOf(distance));
                            }
                        }
                    } catch (Exception e) {
                        Timber.i("解析POI失败: " + e.getMessage(), new Object[0]);
                    }
                    if (convertPoiItemWithDistance != null) {
                        arrayList.add(convertPoiItemWithDistance);
                    }
                }
                Timber.d("关键词POI搜索成功，共 " + arrayList.size() + " 条结果");
                onSuccess.invoke(arrayList);
                return;
            }
            Timber.d("关键词POI搜索结果为空");
            onSuccess.invoke(EmptyList.INSTANCE);
            return;
        }
        Timber.w("关键词POI搜索失败，错误码: " + i, new Object[0]);
        // Throws NullPointerException if searcher is null and has no other effect.
        this.searcher.getClass();
        kotlin.jvm.functions.Function1 onFailure = this.onFailure;
        // Codes 1002 and 1003 share the too-frequent message. Any code not listed gets the generic
        // try-again text.
        switch (i) {
            case 5:
                onFailure.invoke("网络连接失败，请检查网络后重试");
                break;
            case 1001:
                onFailure.invoke("附近搜索服务配置异常，请联系客服");
                break;
            case 1002:
            case 1003:
                onFailure.invoke("搜索请求过于频繁，请稍后再试");
                break;
            case 1008:
                onFailure.invoke("附近搜索服务暂时不可用，请稍后重试");
                break;
            default:
                onFailure.invoke("搜索暂时失败，请尝试其他搜索词或稍后重试");
                break;
        }
    }
}
