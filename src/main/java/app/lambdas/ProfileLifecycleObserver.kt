package app.lambdas

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alderex.ui.profile.ProfileViewModel

/**
 * The observer LifecycleEffect's kind 0 registers for the avatar setup screen (kind 3, the one its
 * caller passes): the profile reloads each time the screen resumes. No file held it.
 */
class ProfileLifecycleObserver(private val viewModel: ProfileViewModel, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) viewModel.loadProfile()
    }
}
