/*
 * Renders the empty-state item of a nearby-places lazy list: a centered icon, a message and, in
 * one case, a button. The message depends on whether locationFailed holds a value. The button
 * appears only when neither fine nor coarse location permission is granted. The class keeps the
 * context, the launcher, the permission array, the helpers and every state holder only so it can
 * pass them unchanged to checkLocationPermission when the button is clicked.
 */
package app.party.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.cache.LocationHelper
import app.cache.PoiSearcher
import androidx.activity.compose.ManagedActivityResultLauncher
import app.compose.widgets.LabelLambda
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope

/** 附近地点列表为空时的占位项；缺少定位权限时额外显示授权按钮。 */
class VenueLocationItem(
    val themeColors: AppThemeColors,
    val context: android.content.Context,
    val locationFailed: MutableState<String?>,
    val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    val permissions: Array<String>,
    val locationHelper: LocationHelper,
    val venueName: MutableState<*>,
    val venueAddress: MutableState<*>,
    val scope: CoroutineScope,
    val poiSearcher: PoiSearcher,
    val searchText: MutableState<*>,
    val pickerVisible: MutableState<*>,
    val pickerState: MutableState<*>,
    val listState: MutableState<*>,
    val loadingState: MutableState<*>,
    val errorState: MutableState<*>,
) {
    /**
     * An extension on LazyItemScope, so it can only be called inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 40dp vertical padding keeps the placeholder away from neighbouring list content, and
        // Center alignment places the column in the middle of the full-width box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is decorative, so its contentDescription is null and the message text
                // carries the meaning.
                Icon(
                    Icons.Default.Restaurant,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = themeColors.textSecondary
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Reading locationFailed.value during composition makes this item recompose when
                // that state changes. Any non-null value, even an empty string, selects the
                // failure message; null selects the no-recommendations message.
                val msg = when {
                    locationFailed.value != null -> "定位失败，无法加载附近地点"
                    else -> "暂无附近推荐"
                }
                Text(msg, color = themeColors.textSecondary, fontSize = 14.sp)
                // Permission status is not Compose state, so this check runs again only when the
                // item recomposes for some other reason. For example, with coarse granted and fine
                // denied the condition is false and no button is shown.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The 12dp spacer and the button share the same condition, so the gap
                    // disappears together with the button.
                    Spacer(modifier = Modifier.height(12.dp))
                    // On click, every constructor argument except themeColors is passed in order
                    // to checkLocationPermission; the button label is drawn by invoking
                    // LabelLambda(false, 2).
                    Button(
                        onClick = {
                          checkLocationPermission(
                            context,
                            launcher,
                            permissions,
                            locationHelper,
                            locationFailed,
                            venueName,
                            venueAddress,
                            scope,
                            poiSearcher,
                            searchText,
                            pickerVisible,
                            pickerState,
                            listState,
                            loadingState,
                            errorState,
                          )
                        },
                        content = { with(LabelLambda(false, 2)) { invoke() } },
                    )
                }
            }
        }
    }
}
