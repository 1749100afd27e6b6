/*
 * Supplies the body of a disposable effect. It creates a lifecycle observer tied to the profile
 * view model, adds it to the owner's lifecycle, and returns a LifecycleObserverDisposer built from
 * the same owner and observer as the effect's result. Kind 0 uses a ProfileLifecycleObserver, and
 * any other kind uses a ResumeObserver that shares a first-resume flag. Each run of the effect
 * adds a new observer.
 */
package app.profile.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.chat2.LifecycleObserverDisposer
import app.lambdas.ProfileLifecycleObserver
import com.alderex.ui.profile.ProfileViewModel
import kotlin.jvm.internal.Ref

class LifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ProfileViewModel,
    private val kind: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                val observer = ProfileLifecycleObserver(viewModel, 3)
                lifecycleOwner.lifecycle.addObserver(observer)
                LifecycleObserverDisposer(lifecycleOwner, observer, 3)
            }
            else -> {
                // 标记是否为第一次 resume，由观察者读取并更新
                val isFirstResume = Ref.BooleanRef().apply { element = true }
                // A new flag set to true is created on every run of the effect, so a restarted
                // effect treats its next resume as the first again.
                val observer = ResumeObserver(isFirstResume, viewModel)
                lifecycleOwner.lifecycle.addObserver(observer)
                LifecycleObserverDisposer(lifecycleOwner, observer, 4)
            }
        }
    }
}
