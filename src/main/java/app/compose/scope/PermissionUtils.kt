package app.compose.scope

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import permission.ui.Denied
import permission.ui.Granted
import permission.ui.PermissionStatus

/**
 * Reads a PermissionStatus the way the permission screens ask about it.
 */
object PermissionUtils {
    @JvmStatic fun isGranted(status: PermissionStatus): Boolean = status == Granted
    @JvmStatic fun isDenied(status: PermissionStatus): Boolean = status is Denied
    @JvmStatic fun shouldShowRationale(status: PermissionStatus): Boolean = status is Denied && status.shouldShowRationale
    /** Denied with no rationale to show: the system no longer shows its prompt. */
    @JvmStatic fun isPermanentlyDenied(status: PermissionStatus): Boolean = status is Denied && !status.shouldShowRationale

    /** The same question about the permission library's own status (its PermissionState's status). */
    @OptIn(ExperimentalPermissionsApi::class)
    @JvmStatic fun isPermanentlyDenied(status: com.google.accompanist.permissions.PermissionStatus): Boolean =
        !status.isGranted && !status.shouldShowRationale
}
