/*
 * Evaluates the permission states of a ComposableDefaults by mode: 0 yields a Boolean, 1 the
 * states not Granted, and any other mode whether any state is denied.
 */
package permission.ui

import app.compose.scope.PermissionUtils

internal class PermissionStateChecks(
  private val states: ComposableDefaults,
  private val mode: Int,
) : Function0<Any> {
  override fun invoke(): Any {
    return when (this.mode) {
      0 -> {
        // An empty list yields true.
        if (this.states.permissions.isEmpty()) {
          true
        } else {
          this.states.permissions.all { PermissionUtils.isGranted(it.getStatus()) } || this.states.permanentlyDeniedPermissions.value.isEmpty()
        }
      }

      1 -> {
        this.states.permissions.filter { it.getStatus() != Granted }
      }

      else -> {
        this.states.permissions.any { PermissionUtils.isDenied(it.getStatus()) }
      }
    }
  }
}
