/*
 * Turns a nullable destination into a map deep-link URI when invoked as a click callback. Both
 * branches follow the same path. Each requires both coordinates and replaces a null or blank name
 * with a default label. It then targets the map app's package explicitly. If no activity resolves,
 * it retries with an intent that names no package and logs a warning if that launch throws.
 */
package app.party.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

// Starts driving navigation to the destination in Baidu Maps (mode 0) or Amap (otherwise).
internal class MapNavigationAction(
    private val mode: Int,
    private val latitude: Double?,
    private val longitude: Double?,
    private val context: Context,
    private val name: String?,
) : Function0<Unit> {
    override fun invoke() {
        val destinationLat = latitude
        val destinationLng = longitude
        // A null name becomes empty, so the isBlank checks below treat null, empty and
        // whitespace-only names alike and substitute the default label.
        val customName = name ?: ""
        val uri: Uri
        when (mode) {
            0 -> {
                // If either coordinate is null, nothing is launched and nothing is logged.
                if (destinationLat != null && destinationLng != null) {
                    // The name is URI-encoded so spaces, ampersands or non-ASCII characters cannot
                    // break the query. Coordinates use Double's string form, so latitude 39.9 and
                    // longitude 116.4 give destination=39.9,116.4.
                    uri = Uri.parse(
                        "baidumap://map/direction?" +
                            "destination=${destinationLat},${destinationLng}" +
                            "&destination_name=${
                                Uri.encode(
                                    if (customName.isBlank()) {
                                        "目的地"
                                    } else {
                                        customName
                                    },
                                )
                            }" +
                            "&coord_type=gcj02&mode=driving",
                    )
                    // setPackage limits resolution to that one app, so resolveActivity returns
                    // null when it is not installed.
                    val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(
                        "com.baidu.BaiduMap",
                    )
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        try {
                            val webFallback = Intent(
                                Intent.ACTION_VIEW,
                                uri,
                            )
                            // The same URI without a package may be taken by any other app that
                            // handles the scheme. If none does, startActivity throws, and the
                            // catch below handles it.
                            context.startActivity(webFallback)
                        } catch (t: Exception) {
                            Log.w(
                                "PartyDetailScreen",
                                "未安装百度地图App",
                                t,
                            )
                        }
                    }
                }
            }

            else -> {
                // This uses the same null guard as the Baidu branch.
                if (destinationLat != null && destinationLng != null) {
                    // Amap takes latitude and longitude as separate dlat and dlon parameters, and
                    // dev and t are fixed query values.
                    uri = Uri.parse(
                        "amapuri://route/plan/?" +
                            "dlat=$destinationLat&dlon=$destinationLng" +
                            "&dname=${
                                Uri.encode(
                                    if (customName.isBlank()) {
                                        "目的地"
                                    } else {
                                        customName
                                    },
                                )
                            }" +
                            "&dev=0&t=0",
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(
                        "com.autonavi.minimap",
                    )
                    // resolveActivity returns null here when the Amap package is absent, which
                    // leads to the unpackaged retry.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        try {
                            val webFallback = Intent(
                                Intent.ACTION_VIEW,
                                uri,
                            )
                            context.startActivity(webFallback)
                        } catch (t: Exception) {
                            // The failure is only logged, so a tap with neither app available does
                            // nothing visible.
                            Log.w(
                                "PartyDetailScreen",
                                "未安装高德地图App",
                                t,
                            )
                        }
                    }
                }
            }
        }
    }
}
