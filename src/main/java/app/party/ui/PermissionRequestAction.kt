/*
 * Acts as a dialog button callback that routes on a flag fixed at construction. When the flag is
 * true, it marks settingsPending and opens this app's details page in system settings. When it is
 * false, it hands the launcher, permission list, state holders and result callback to
 * checkLocationPermission for another attempt. Of the state it carries, this class writes only
 * dialogVisible and settingsPending.
 */
package app.party.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.activity.compose.ManagedActivityResultLauncher
import app.cache.LocationHelper
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope

// Closes the permission dialog, then either opens the app's system settings or retries the location request.
internal class PermissionRequestAction(
    private val granted: Boolean,
    private val context: Context,
    private val dialogVisible: MutableState<Boolean>,
    private val settingsPending: MutableState<Boolean>,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
    private val permissionHandler: LocationHelper,
    private val rationaleShown: MutableState<*>,
    private val requestCount: MutableState<*>,
    private val scope: CoroutineScope,
    private val resultCallback: PoiSearcher,
    private val locationState: MutableState<*>,
    private val cityState: MutableState<*>,
    private val addressState: MutableState<*>,
    private val phoneState: MutableState<*>,
    private val noteState: MutableState<*>,
    private val errorState: MutableState<*>,
) : Function0<Unit> {
    override fun invoke() {
        // The dialog is hidden first in both branches, before settings opens or the request
        // restarts.
        dialogVisible.value = false
        if (granted) {
            // The flag is set before leaving the app and is never reset by this class.
            settingsPending.value = true
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // A package URI built from this app's package name makes settings open directly on
            // this app's own details page.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        } else {
            // The names change on the way through: resultCallback becomes onLocationObtained,
            // locationState becomes isLocating, and noteState is passed as postalCode.
            checkLocationPermission(
                context = context,
                permissionLauncher = launcher,
                permissions = permissions,
                permissionHandler = permissionHandler,
                rationaleShown = rationaleShown,
                dialogVisible = dialogVisible,
                requestCount = requestCount,
                scope = scope,
                onLocationObtained = resultCallback,
                isLocating = locationState,
                locatedCity = cityState,
                locatedAddress = addressState,
                locatedPhone = phoneState,
                postalCode = noteState,
                locationError = errorState,
            )
        }
    }
}
