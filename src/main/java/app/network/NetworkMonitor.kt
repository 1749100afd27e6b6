package app.network

import kotlinx.coroutines.flow.StateFlow

/** Whether the device can reach the network now, as a state that screens and repositories watch. */
interface NetworkMonitor {
    val isOnline: StateFlow<Boolean>
    val networkState: StateFlow<Boolean>

    /** A server answer shows the network is reachable again. */
    fun clear()
}
