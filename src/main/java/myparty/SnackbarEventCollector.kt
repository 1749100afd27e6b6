package myparty

import androidx.compose.material3.SnackbarHostState
import app.events.EventSink
import app.profile.ui.ProfileMessage
import app.profile.ui.ProfileUiEvent
import app.profile.ui.RemoveSuccess
import app.profile.ui.ShowError
import app.profile.ui.ShowError2
import app.profile.ui.ShowMessage
import kotlinx.coroutines.flow.FlowCollector

// kotlin selects which kind of event stream this collector handles
internal class SnackbarEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val kotlin: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Mode 2 and any other value cast to ProfileMessage. A value of the wrong type
        // throws ClassCastException.
        when (kotlin) {
            // Every value is forwarded, nulls included, with no type check here.
            0 -> EventSink.consume(value)
            1 -> {
                // A null or non-ProfileUiEvent value throws here. Event types that are not matched
                // are ignored.
                when (val event = value as ProfileUiEvent) {
                    is RemoveSuccess -> snackbarHostState.showSnackbar("设备已成功移除")
                    is ShowError -> snackbarHostState.showSnackbar(message = event.message)
                    else -> {}
                }
            }

            else -> when (val event2 = value as ProfileMessage) {
                is ShowError2 -> snackbarHostState.showSnackbar(message = event2.message)
                is ShowMessage -> snackbarHostState.showSnackbar(message = event2.message)
                else -> {}
            }
        }
    }
}
