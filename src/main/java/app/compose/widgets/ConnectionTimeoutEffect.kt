/*
 * Clears the flag, then sets it after 12 seconds when the given state is connecting or
 * reconnecting. If the coroutine is cancelled during the delay, the flag stays cleared.
 */
package app.compose.widgets

import androidx.compose.runtime.MutableState
import app.websocket.ConnectionState
import kotlinx.coroutines.delay

suspend fun ConnectionTimeoutEffect(connectionState: ConnectionState, connectingState: MutableState<Boolean>, ) {
    connectingState.value = false
    if (connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.RECONNECTING) {
        delay(12000)
        connectingState.value = true
    }
}
