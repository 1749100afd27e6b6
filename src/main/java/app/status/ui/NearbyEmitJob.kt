/*
 * Sends the given message to the nearby view model's event channel as an error event.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel

internal class NearbyEmitJob(private val model: NearbyViewModel, private val message: String) {
    suspend operator fun invoke() {
        model.eventChannel.emit(NearbyEvent2.ShowErrorEvent(message))
    }
}
