/*
 * Handles the result of a multi-permission location request. Either fine or coarse location is
 * enough to go on, and if the result map grants neither, it falls back to whether the app already
 * holds one. On denial it writes a message into the shared message state and returns. Otherwise it
 * passes the context, helpers, coroutine scope and every state holder it holds on to
 * loadNearbyVenues.
 */
package app.party.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.cache.LocationHelper
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope

internal class LocationPermissionCallback(
        private val context: Context,
        private val permissionGranted: MutableState<Boolean>,
        private val isLoading: MutableState<Boolean>,
        private val shareHolder: LocationHelper,
        private val message: MutableState<String?>,
        private val hasLocation: MutableState<*>,
        private val scope: CoroutineScope,
        private val permissionState: PoiSearcher,
        private val stateI: MutableState<*>,
        private val stateJ: MutableState<*>,
        private val stateK: MutableState<*>,
        private val stateL: MutableState<*>,
        private val stateM: MutableState<*>,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // A key missing from the map reads as null, which does not equal true, so that permission
        // counts as not granted.
        val granted = true == permissions["android.permission.ACCESS_FINE_LOCATION"] ||
            true == permissions["android.permission.ACCESS_COARSE_LOCATION"]
        permissionGranted.value = true
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is held. For
        // example, a map of {FINE=false} with coarse location already held skips this branch and
        // goes on to loading.
        if (!granted &&
                        ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.ACCESS_FINE_LOCATION",
                        ) != 0 &&
                        ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.ACCESS_COARSE_LOCATION",
                        ) != 0
        ) {
            message.value = "\u5f00\u542f\u5b9a\u4f4d\u540e\u53ef\u52a0\u8f7d\u9644\u8fd1\u63a8\u8350"
            isLoading.value = true
            return
        }
        isLoading.value = false
        // Runs only when at least one location permission is available, from the map or from the
        // system check.
        loadNearbyVenues(
                context,
                shareHolder,
                message,
                isLoading,
                hasLocation,
                scope,
                permissionState,
                stateI,
                stateJ,
                stateK,
                stateL,
                stateM,
        )
    }
}
