/*
 * Wraps a permission state as a no-argument action so that a button can trigger the system
 * permission request.
 */
package app.avatar

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Action that launches the wrapped permission request (the avatar camera's grant button).
 */
@OptIn(ExperimentalPermissionsApi::class)
internal class DelegatingAction(
    target: PermissionState,
    private val kind: Int
) : Function0<Unit> {

    private val target: PermissionState = target

    override fun invoke() {
        // Each kind value, including unknown ones, calls launchPermissionRequest on target.
        when (kind) {
            0 -> (target as PermissionState).launchPermissionRequest()
            1 -> (target as PermissionState).launchPermissionRequest()
            else -> (target as PermissionState).launchPermissionRequest()
        }
    }
}
