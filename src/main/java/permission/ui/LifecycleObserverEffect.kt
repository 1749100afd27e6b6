/*
 * Disposable-effect body that adds the observer to the given Lifecycle when the effect starts and
 * returns a LifecycleObserverDisposable built from the same pair.
 */
package permission.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleObserverEffect(
  private val lifecycleOwner: Lifecycle,
  private val observer: LifecycleEventObserver,
  private val mode: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
  override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
    this.lifecycleOwner.addObserver(this.observer)
    // Every nonzero mode maps to 1.
    return LifecycleObserverDisposable(this.lifecycleOwner, this.observer, if (this.mode == 0) 0 else 1)
  }
}
