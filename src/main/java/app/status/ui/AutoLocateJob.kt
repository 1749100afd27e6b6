/*
 * Asks the location client for a location through a StatusCallback and allows 15 seconds. When the
 * time runs out, withTimeout cancels the request, and the catch block logs a warning and clears
 * the publishing flag.
 */
package app.status.ui

import android.util.Log
import app.status.callbacks.StatusCallback
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

/** Runs auto-location with a 15 s timeout; a timeout is only logged. */
internal class AutoLocateJob(private val model: PublishStatusViewModel) {
    suspend operator fun invoke() {
        try {
            withTimeout(15_000) { model.locationClient.requestLocation(StatusCallback(model, 3)) }
        } catch (e: TimeoutCancellationException) {
            Log.w("PublishStatusVM", "autoLocate timeout (15s), silent")
            // Resetting isPublishing here means the publish UI does not stay busy after the
            // location request has been cancelled.
            model.state.update { it.copy(isPublishing = false) }
        }
    }
}
