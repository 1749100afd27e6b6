/*
 * Reloads the drinking status each time the owner reaches RESUMED, cancelling the load when it
 * drops below that state.
 */
package app.status.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.alderex.ui.status.StatusDetailViewModel

suspend fun lifecycleResumeJob(owner: LifecycleOwner, viewModel: StatusDetailViewModel) {
    val lifecycle = owner.lifecycle
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { LoadDrinkingStatusContinuation(viewModel, null).invoke(this, null) }
}
