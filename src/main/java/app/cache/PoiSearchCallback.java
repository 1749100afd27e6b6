/*
 * Turns an AMap POI search response into a sorted list of PoiSelectionItem for the success
 * callback, or into a user-facing message for the error callback. On success, each POI with
 * coordinates is converted, given its distance from the search origin, and collected. POIs that
 * lack coordinates or throw while being parsed are skipped. A response with no POIs still counts
 * as success and delivers an empty list.
 */
package app.cache;


import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alderex.data.remote.model.PoiSelectionItem;

import comparators.ComparisonAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

public final class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
  /**
   * The search origin; each POI's distance is measured from this point.
   */
  public final double originLat;

  public final double originLng;

  public final PoiSearcher calculator;

  public final Function1 successCallback;

  public final Function1 errorCallback;

  public PoiSearchCallback(Function1 successCallback, Function1 errorCallback, PoiSearcher calculator, double originLat, double originLng) {
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
    this.calculator = calculator;
    this.originLat = originLat;
    this.originLng = originLng;
  }

  @Override
  public final void onPoiItemSearched(PoiItem item, int rCode) {}

  @Override
  public final void onPoiSearched(PoiResult result, int rCode) {
    // Only rCode 1000 takes the success path; every other code goes to errorCallback.
    if (rCode == 1000) {
      ArrayList<PoiItem> poiItems = null;
      if (result != null) {
        poiItems = result.getPois();
      }
      Function1 successCallback = this.successCallback;
      if (poiItems != null && !poiItems.isEmpty()) {
        PoiSearcher calculator = this.calculator;
        double originLat = this.originLat;
        double originLng = this.originLng;
        ArrayList items = new ArrayList();
        for (PoiItem poi : poiItems) {
          PoiSelectionItem poiItem = null;
          try {
            // A POI without a point leaves poiItem null, and it is dropped below.
            LatLonPoint point = poi.getLatLonPoint();
            if (point != null) {
              double latitude = point.getLatitude();
              LatLonPoint point2 = poi.getLatLonPoint();
              if (point2 != null) {
                double longitude = point2.getLongitude();
                // Distance in meters from the origin to this POI, computed by
                // PoiSearcher.distanceMeters with the given calculator.
                double distance = PoiSearcher.distanceMeters(calculator, originLat, originLng, latitude, longitude);
                String poiId = poi.getPoiId();
                String title = poi.getTitle();
                String snippet = poi.getSnippet();
                String typeCode = poi.getTypeCode();
                String typeDes = poi.getTypeDes();
                // Null strings become empty, so every PoiSelectionItem text field is non-null.
                poiItem = new PoiSelectionItem(poiId == null ? "" : poiId, title == null ? "" : title,
                    snippet == null ? "" : snippet, latitude, longitude, typeCode == null ? "" : typeCode,
                    typeDes == null ? "" : typeDes, Double.valueOf(distance));
              }
            }
          } catch (Exception e) {
            // A POI that throws is logged at info level and skipped, and the loop carries on with
            // the rest.
            String message = "解析POI失败: " + e.getMessage();
            Object[] objArr = new Object[0];
            Timber.i(message, objArr);
          }
          if (poiItem != null) {
            items.add(poiItem);
          }
        }
        // sortedWith returns a new list in the ComparisonAdapter(5) order and leaves items itself
        // unsorted.
        List sortedWith = CollectionsKt.sortedWith(items, new ComparisonAdapter(5));
        Timber.d("POI搜索成功，共 " + sortedWith.size() + " 条结果");
        successCallback.invoke(sortedWith);
      } else {
        Timber.d("POI搜索结果为空");
        successCallback.invoke(EmptyList.INSTANCE);
      }
    } else {
      String param = "POI搜索失败，错误码: " + rCode;
      Object[] objArr3 = new Object[0];
      Timber.w(param, objArr3);

      String message;
      switch (rCode) {
        case 5:
          message = "网络连接失败，请检查网络后重试";
          break;
        case 1001:
          message = "附近搜索服务配置异常，请联系客服";
          break;
        case 1002:
        // Codes 1002 and 1003 share the too-frequent message; any unlisted code gets the generic
        // one.
        case 1003:
          message = "搜索请求过于频繁，请稍后再试";
          break;
        case 1008:
          message = "附近搜索服务暂时不可用，请稍后重试";
          break;
        default:
          message = "搜索暂时失败，请尝试其他搜索词或稍后重试";
          break;
      }
      // Only the message is passed on; the raw rCode appears only in the log above.
      this.errorCallback.invoke(message);
    }
  }
}
