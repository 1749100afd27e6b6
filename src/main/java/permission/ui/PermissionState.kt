/*
 * Tracks one runtime permission's status as Compose state and launches its request. The status
 * starts from currentStatus(), which queries the context and activity, and callers later push new
 * values through setStatus. setLauncher must run before launchRequest, which otherwise throws.
 */
package permission.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal class PermissionState(
  override val permission: String,
  private val context: Context,
  private val activity: Activity,
) : ActionHolder<String> {

  private var launcher: ActivityResultLauncher<String>? = null

  private val status: MutableState<PermissionStatus> =
    mutableStateOf(currentStatus())

  internal fun currentStatus(): PermissionStatus {
    return if (ContextCompat.checkSelfPermission(context, permission) ==
      PackageManager.PERMISSION_GRANTED
    ) {
      Granted
    } else {
      // Denied carries whether the activity should show a rationale for this permission.
      Denied(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
    }
  }

  internal fun getStatus(): PermissionStatus {
    return this.status.value
  }

  internal fun setStatus(status: PermissionStatus) {
    this.status.value = status
  }

  internal fun setLauncher(launcher: ActivityResultLauncher<String>) {
    this.launcher = launcher
  }

  internal fun launchRequest() {
    val actualLauncher = this.launcher
    // check throws IllegalStateException with this message when no launcher has been set.
    check(actualLauncher != null) { "ActivityResultLauncher cannot be null" }
    actualLauncher.launch(this.permission)
  }
}
