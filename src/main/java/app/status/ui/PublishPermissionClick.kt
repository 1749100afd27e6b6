/*
 * Handles the permission button on the publish screen. It first clears the granted flag, then
 * either sends the user to this app's system settings page or starts the in-app location
 * permission request.
 */
package app.status.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import app.coroutine.utils.requestLocationAccess
import com.alderex.ui.status.PublishStatusViewModel

/** 发布页权限按钮点击 */
class PublishPermissionClick(
    private val showRationale: Boolean,
    private val context: Context,
    private val granted: MutableState<Boolean>,
    private val denied: MutableState<Boolean>,
    private val viewModel: PublishStatusViewModel,
    private val launcher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
    private val pending: MutableState<Boolean>
) : () -> Unit {
override fun invoke() {
        granted.value = false
        // When showRationale is true, denied is set and the app details settings screen for this
        // package opens instead of a new permission request.
        if (showRationale) {
            denied.value = true
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            context.startActivity(intent)
        } else {
            // The launcher, the permission list and the pending flag are handed on for the request
            // flow.
            requestLocationAccess(
                context,
                viewModel,
                launcher, permissions, pending
            )
        }
    }
}
