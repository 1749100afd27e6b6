// Stand-in for the AMap map SDK (not served): the map view, a plain empty view here (no map
// rendering); the app only holds a reference to it.
package com.amap.api.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
