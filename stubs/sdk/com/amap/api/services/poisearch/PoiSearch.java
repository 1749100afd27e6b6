// Stand-in for the AMap place search (a server, not served here): a small working replacement that
// searches the places listed in places.tsv beside this file (id, title, address, lat, lng, type
// code, type description) by keyword, type code and distance from the bound's centre, nearest
// first, one page at a time. Results are posted on the main looper with code 1000, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private static final String PLACES = "places.tsv";

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) throw new AMapException("无效的参数 - IllegalArgumentException");
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result;
            int code = 1000;
            try {
                result = new PoiResult(search());
            } catch (Exception e) {
                result = null;
                code = 1900; // unknown error
            }
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    private ArrayList<PoiItem> search() throws Exception {
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase(Locale.ROOT);
        List<String> types = new ArrayList<>();
        for (String t : (query.category == null ? "" : query.category).split("\\|")) {
            if (!t.trim().isEmpty()) types.add(t.trim());
        }
        List<Object[]> hits = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(openPlaces(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4])), f[1], f[2]);
                item.setTypeCode(f[5]);
                item.setTypeDes(f[6]);
                if (!keyword.isEmpty() && !(f[1] + " " + f[2] + " " + f[6]).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                if (!types.isEmpty() && !matchesType(types, f[5])) continue;
                double distance = 0;
                if (bound != null) {
                    LatLonPoint c = bound.center;
                    distance = distanceMeters(c.getLatitude(), c.getLongitude(), item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                    if (distance > bound.radiusInMeters) continue;
                }
                hits.add(new Object[] {item, distance});
            }
        }
        if (bound != null) hits.sort(Comparator.comparingDouble(h -> (Double) h[1]));
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        for (int i = from; i < hits.size() && page.size() < query.pageSize; i++) page.add((PoiItem) hits.get(i)[0]);
        return page;
    }

    // A type such as 080000 names a whole category: its non-zero prefix must match.
    private static boolean matchesType(List<String> types, String code) {
        for (String t : types) {
            String prefix = t.replaceAll("0+$", "");
            if (code.startsWith(prefix)) return true;
        }
        return false;
    }

    private static InputStream openPlaces() throws Exception {
        InputStream in = PoiSearch.class.getResourceAsStream(PLACES);
        if (in == null) throw new AMapException("place list " + PLACES + " missing from the class path");
        return in;
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        /**
         * The city is stored but search() never reads it, so results are not limited to any city;
         * in AMap the query's city confines the search to that city or region.
         */
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }
}
