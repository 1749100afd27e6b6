package app.party.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.flow.ActionCallback
import app.cache.LocationHelper
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope

// Closes the permission dialog, then either opens the app's system settings or retries the location request.
private class PermissionRequestAction(
    private val granted: Boolean,
    private val context: Context,
    private val dialogVisible: MutableState<Boolean>,
    private val settingsPending: MutableState<Boolean>,
    private val launcher: ActionCallback,
    private val permissions: Array<String>,
    private val permissionHandler: LocationHelper,
    private val rationaleShown: MutableState<Boolean>,
    private val requestCount: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val resultCallback: PoiSearcher,
    private val locationState: MutableState<Boolean>,
    private val cityState: MutableState<Boolean>,
    private val addressState: MutableState<Boolean>,
    private val phoneState: MutableState<Boolean>,
    private val noteState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Hidden before either branch, so checkLocationPermission, which gets the same dialog
        // state, can show it again if needed.
        dialogVisible.value = false
        if (granted) {
            // Set before leaving for system settings, so the flag is already true when this screen
            // is paused.
            settingsPending.value = true
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The package URI opens the settings page for this app only.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        } else {
            // Otherwise the whole location flow is retried. It receives the same state holders and
            // may update them as it locates.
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
