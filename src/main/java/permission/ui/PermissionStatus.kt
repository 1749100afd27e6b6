package permission.ui

/**
 * A runtime permission's state as PermissionState reads it: granted, or denied with whether the
 * activity should show a rationale before asking again.
 */
sealed interface PermissionStatus

object Granted : PermissionStatus

data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
