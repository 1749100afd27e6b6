/*
 * Reloads the profile on every ON_RESUME except the first, using a shared Ref.BooleanRef flag that
 * the first resume clears.
 */
package app.profile.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alderex.ui.profile.ProfileViewModel
import kotlin.jvm.internal.Ref

/** onResume → 重载资料 */
internal class ResumeObserver(
    private val isFirstResume: Ref.BooleanRef,
    private val viewModel: ProfileViewModel,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // 首次 onResume 只清除标记，不重载
        val isFirstResume = this@ResumeObserver.isFirstResume
        if (event == Lifecycle.Event.ON_RESUME) {
            // The flag is a shared mutable reference, so clearing it here also changes it for
            // whoever created it.
            if (isFirstResume.element) {
                isFirstResume.element = false
                return
            }

            // Every later resume reloads; all other lifecycle events fall through and do nothing.
            viewModel.loadProfile()
            return
        }

        return
    }
}
