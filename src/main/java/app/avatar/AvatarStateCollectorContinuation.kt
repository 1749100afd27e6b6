package app.avatar

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alderex.ui.camera.AvatarViewModel

/**
 * Collects the view model's events into an [AvatarEventCollector]; never returns normally.
 */
internal suspend fun AvatarStateCollectorContinuation(
    model: AvatarViewModel,
    callback: Function1<Any?, Unit>,
    context: Context,
    state: MutableState<Any?>
) {
    // Events reach the collector one at a time in emission order; cancelling the calling coroutine
    // ends collection.
    model.events.collect(AvatarEventCollector(callback, context, state, 0))
}
