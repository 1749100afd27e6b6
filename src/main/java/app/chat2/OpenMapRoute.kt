/*
 * Opens driving directions to one fixed destination when it is invoked as a no-argument callback.
 * Mode 0 targets Amap and any other mode targets Baidu Maps. Each branch first tries the map app's
 * URI scheme, limited to that app's package when the package resolves and open to any handler
 * otherwise. If a launch throws, it opens the service's web route page instead, and a second
 * failure is only logged.
 */
package app.chat2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.compose.scope.ComposeUtils

/**
 * The arguments are captured once, so invoking the same instance again launches the same route.
 */
internal class OpenMapRoute(
    private val context: Context,
    private val latitude: Double,
    private val longitude: Double,
    private val destination: String,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the first branch; every other value, negative ones included, takes the
        // else branch.
        when (mode) {
            0 -> {
                val lat = latitude
                val lng = longitude
                val name = destination
                val ctx = context
                // A point of exactly 0.0, 0.0 counts as no location, so nothing is launched and
                // nothing is logged.
                if (lat == 0.0 && lng == 0.0) return
                try {
                    // The name is URI-encoded so that spaces or separators in it cannot break the
                    // query. The coordinates are inserted as Kotlin's default Double text.
                    val appUri = Uri.parse(
                        "androidamap://route/plan/?did=BGDEF&dname=${Uri.encode(name)}&dlat=$lat&dlon=$lng&dev=0&t=0"
                    )
                    val intent = Intent(Intent.ACTION_VIEW, appUri)
                    intent.setPackage("com.autonavi.minimap")
                    // NEW_TASK lets the launch work when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A null result means no activity in that package matches, which sends control
                    // to the unpackaged intent below.
                    if (intent.resolveActivity(ctx.packageManager) != null) {
                        ctx.startActivity(intent)
                    } else {
                        // Let any handler of the scheme take it; failure falls through to the web version
                        val fallbackIntent = Intent(Intent.ACTION_VIEW, appUri)
                        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(fallbackIntent)
                    }
                } catch (e1: Exception) {
                    // Any exception from parsing or from either start call lands here, including
                    // the case where no handler exists for the scheme.
                    ComposeUtils.logWarning(
                        "高德APP拉起失败，降级到网页版: ",
                        e1.message,
                        "LocationPreviewScreen"
                    )
                    try {
                        // The web route puts longitude first. For example, latitude 31.2 and
                        // longitude 121.5 give to=121.5,31.2,<name>.
                        val browserUri = Uri.parse(
                            "https://uri.amap.com/navigation?to=$lng,$lat,${Uri.encode(name)}&mode=car&policy=1&src=YOUR_APP_SRC&coordinate=gaode&callnative=0"
                        )
                        val browserIntent = Intent(Intent.ACTION_VIEW, browserUri)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(browserIntent)
                    } catch (e2: Exception) {
                        // A failed browser launch is only logged, and the caller gets no signal.
                        Log.e("LocationPreviewScreen", "打开高德地图失败: " + e2.message)
                    }
                }
            }
            else -> {
                val lat = latitude
                val lng = longitude
                val name = destination
                val ctx = context
                // This is the same 0.0, 0.0 guard as in the first branch.
                if (lat == 0.0 && lng == 0.0) return
                try {
                    // Unlike the first branch, latitude comes before longitude here and in the web
                    // URL, and both URIs declare gcj02 coordinates.
                    val appUri = Uri.parse(
                        "baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(name)}&mode=driving&coord_type=gcj02"
                    )
                    val intent = Intent(Intent.ACTION_VIEW, appUri)
                    intent.setPackage("com.baidu.BaiduMap")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (intent.resolveActivity(ctx.packageManager) != null) {
                        ctx.startActivity(intent)
                    } else {
                        // Let any handler of the scheme take it; failure falls through to the web version
                        val fallbackIntent = Intent(Intent.ACTION_VIEW, appUri)
                        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(fallbackIntent)
                    }
                } catch (e1: Exception) {
                    ComposeUtils.logWarning(
                        "百度地图APP拉起失败，降级到网页版: ",
                        e1.message,
                        "LocationPreviewScreen"
                    )
                    try {
                        val browserUri = Uri.parse(
                            "https://api.map.baidu.com/direction?destination=latlng:$lat,$lng|name:${Uri.encode(name)}&mode=driving&coord_type=gcj02&output=html&src=YOUR_APP_SRC"
                        )
                        val browserIntent = Intent(Intent.ACTION_VIEW, browserUri)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(browserIntent)
                    } catch (e2: Exception) {
                        // As in the first branch, a failed browser launch is only logged.
                        Log.e("LocationPreviewScreen", "打开百度地图失败: " + e2.message)
                    }
                }
            }
        }
    }
}
