/*
 * Disposable-effect body that installs the launcher on a PermissionState and returns a
 * LauncherDisposable for its cleanup.
 */
package permission.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposableLauncherEffect(
  private val state: PermissionState,
  private val launcher: ActivityResultLauncher<String>,
  private val mode: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
  override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
    this.state.setLauncher(this.launcher)
    // Any nonzero mode collapses to 1, so the disposable only ever sees 0 or 1.
    return LauncherDisposable(this.state, if (this.mode == 0) 0 else 1)
  }
}
