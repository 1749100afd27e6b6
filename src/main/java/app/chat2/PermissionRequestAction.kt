/*
 * Handles the confirm action of a location permission dialog. It hides the dialog on every call.
 * If the permission can no longer be requested, it opens the app's system details page. Otherwise
 * it passes the launcher, the permissions and all captured states to
 * ChatLocationPicker.requestLocationOrStart. Apart from dialogVisible and settingsPending, the
 * states are only forwarded here.
 */
package app.chat2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.chat.ChatLocationPicker
import app.cache.LocationHelper
import app.cache.PoiSearcher
import kotlinx.coroutines.CoroutineScope

class PermissionRequestAction(val permanentlyDenied: Boolean, val context: Context, val dialogVisible: MutableState<Any?>, val settingsPending: MutableState<Boolean>, val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, val permissions: Array<String>, val callbacks: LocationHelper, val errorState: MutableState<Any?>, val loadingState: MutableState<Any?>, val selectedState: MutableState<Any?>, val textState: MutableState<Any?>, val countState: MutableState<Any?>, val scope: CoroutineScope, val tag: String, val optionState: MutableState<Any?>, val pendingState: MutableState<Any?>, val resultState: MutableState<Any?>, val handler: PoiSearcher, val expandedState: MutableState<Any?>) : Function0<Unit> {
    override fun invoke() {
        // The dialog is hidden before either branch runs, so it is already closed even if starting
        // the settings activity throws.
        dialogVisible.value = false
        if (permanentlyDenied) {
            // Permission can no longer be requested, open the app's settings page instead
            settingsPending.value = true
            val context = context
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // A "package" URI built from this app's package name selects this app's details page;
            // the fragment part is null.
            intent.setData(Uri.fromParts("package", context.packageName, null))
            context.startActivity(intent)
        } else {
            // dialogVisible is forwarded after being set to false, so the picker receives it in
            // the closed state.
            ChatLocationPicker.requestLocationOrStart(context, launcher, permissions, callbacks, dialogVisible, errorState, loadingState, selectedState, textState, countState, scope, tag, optionState, pendingState, resultState, handler, expandedState)
        }
    }
}
