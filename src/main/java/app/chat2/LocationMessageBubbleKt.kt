/*
 * Renders a chat bubble for a location message whose content is a JSON string.
 * LocationMessageBubble passes that string to rememberLocationData, which yields a LocationData or
 * null. From its coordinates, name and address the bubble draws a header row. When both
 * coordinates are non-zero it also draws a static map image, loaded through Coil from the URL that
 * buildStaticMapUrl returns. LocationBurnAfterReadIndicator draws an optional burn badge, and a
 * tap on the bubble sends the location to the optional onPoiSelected callback.
 */
package app.chat2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.alderex.R
import org.json.JSONException
import org.json.JSONObject

@Composable
fun LocationMessageBubble(content: String, textColor: Color, burnAfterRead: Boolean = false, burnDurationSeconds: Int? = null, onPoiSelected: ((Double, Double, String, String) -> Unit)? = null) {
    // The content is parsed again on every recomposition. A null result, from blank or malformed
    // content, falls back to coordinates 0.0 and 0.0, a localized default name and an empty
    // address.
    val locationData = rememberLocationData(content)
    val lat = locationData?.lat ?: 0.0
    val lng = locationData?.lng ?: 0.0
    // The default name is used only when parsing fails as a whole. Valid JSON with no "name" key
    // yields LocationData with an empty name, so the title Text shows nothing.
    val name = locationData?.name ?: stringResource(R.string.location_current_position)
    val address = locationData?.address ?: ""
    // clickable comes before padding, so the padded 10dp border is also a tap target. With no
    // callback the tap does nothing. The callback gets the same fallback values that are drawn,
    // for example 0.0, 0.0, the default name and "" for bad content.
    Column(
        modifier = Modifier
            .widthIn(max = 240.dp)
            .clickable { onPoiSelected?.invoke(lat, lng, name, address) }
            .padding(10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Icon(
                imageVector = Icons.Filled.LocationOn,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(top = 2.dp),
                tint = textColor.copy(alpha = 0.9f)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // weight(1f) lets the name and address take the width left over after the icon, so the
            // burn badge stays at the row's trailing edge. Long text is cut to two lines with an
            // ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = name,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
                )
                // A blank address, including the empty fallback, skips both the spacer and the
                // second line, so a name-only bubble has no stray gap.
                if (address.isNotBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = address,
                        color = textColor.copy(alpha = 0.7f),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp)
                    )
                }
            }
            // The badge and its leading spacer exist only for burn-after-read messages.
            // burnDurationSeconds is passed through as is and may be null.
            if (burnAfterRead) {
                Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier
                        .background(
                            color = WhereDrunkColors.LocalThemeColors.current.textPrimary.copy(alpha = 0.15f),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    LocationBurnAfterReadIndicator(
                        burnDurationSeconds = burnDurationSeconds,
                        textColor = textColor
                    )
                }
            }
        }
        // The map section is shown only when neither coordinate is exactly 0.0. For example, lat
        // 0.0 with lng 116.4 hides the map. A parse failure, which gives 0.0 for both, always
        // hides it.
        if (lat != 0.0 && lng != 0.0) {
            Spacer(modifier = Modifier.height(8.dp))
            // The URL is built and logged on each recomposition of this branch. The log keeps only
            // the text before the key parameter.
            val staticMapUrl = buildStaticMapUrl(lat, lng)
            // The service key is left out of the log line
            Log.d("LocationMessageBubble", "静态地图URL: ${staticMapUrl.substringBefore("&key=")}")
            // Holds the latest Coil painter state, starting at Empty. It is updated through
            // onState below and read to decide whether to draw the fallback overlay.
            var imageLoadState by remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(8.dp)
                    .background(color = WhereDrunkColors.LocalThemeColors.current.cardBg),
                contentAlignment = Alignment.Center
            ) {
                val mapDescription = stringResource(R.string.location_open_map)
                // The request is built from the current Compose context. A 100 ms crossfade
                // softens the switch from the empty box to the loaded map.
                val mapRequest = ImageRequest.Builder(LocalContext.current)
                    .data(staticMapUrl)
                    .crossfade(100)
                    .build()
                // ContentScale.Crop fills the 120dp box and clips the overflow, because the
                // requested map ratio need not match the bubble's width.
                AsyncImage(
                    model = mapRequest,
                    contentDescription = mapDescription,
                    modifier = Modifier.fillMaxSize(),
                    onState = { state -> imageLoadState = state },
                    contentScale = ContentScale.Crop
                )
                // Because this Column is declared after the image inside the same Box, it draws on
                // top of it. It appears only while the last reported state is Error.
                if (imageLoadState is AsyncImagePainter.State.Error) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Icon(
                            imageVector = Icons.Filled.LocationOn,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = WhereDrunkColors.LocalThemeColors.current.textSecondary.copy(alpha = 0.5f)
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "地图加载失败",
                            color = WhereDrunkColors.LocalThemeColors.current.textSecondary.copy(alpha = 0.5f),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // align(Alignment.End) pushes this hint row to the right edge of the parent Column,
            // under the map.
            Row(
                modifier = Modifier.align(Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = textColor.copy(alpha = 0.6f)
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = stringResource(R.string.location_open_map),
                    color = textColor.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Draws the burn icon in the theme's primary color. It adds a seconds label only when a duration
 * is given, so 10 shows "10s" and null shows the icon alone.
 */
@Composable
fun LocationBurnAfterReadIndicator(burnDurationSeconds: Int?, textColor: Color) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.LocalFireDepartment,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.primary
        )
        if (burnDurationSeconds != null) {
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = "${burnDurationSeconds}s",
                color = textColor,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

// Coordinates are written as longitude,latitude.
fun buildStaticMapUrl(lat: Double, lng: Double): String =
    "https://restapi.amap.com/v3/staticmap?location=$lng,$lat" +
        "&zoom=15&size=400*200&markers=mid,,A:$lng,$lat&key=YOUR_AMAP_KEY"

// Parses the JSON message content; returns null when it is blank or malformed.
@Composable
fun rememberLocationData(content: String?): LocationData? {
    // Null or blank content returns early, so JSONObject is never built from empty text and no
    // exception is logged for it.
    if (content.isNullOrBlank()) return null
    return try {
        // JSONObject throws JSONException for text that is not a JSON object. The catch below
        // turns that into null.
        val json = JSONObject(content)
        // The opt getters never throw. A missing or non-numeric lat or lng becomes 0.0, which
        // later hides the map. A missing name or address becomes "".
        LocationData(
            json.optDouble("lat", 0.0),
            json.optDouble("lng", 0.0),
            json.optString("name", ""),
            json.optString("address", "")
        )
    } catch (e: JSONException) {
        // The warning includes the whole raw content so the failing message can be seen in the
        // log.
        Log.w("LocationMessageBubble", "解析位置消息失败: ${e.message}, content=$content")
        null
    }
}
