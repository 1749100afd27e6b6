/*
 * Keeps one MutableStateFlow of reachability. It is seeded from the active network at
 * construction, set true or false by a default-network callback registered in init, and forced
 * true by clear(); isOnline and networkState expose that same flow read-only.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The NetworkMonitor the app injects: follows the system's default network through
 * ConnectivityManager, and is set back online whenever a server answers.
 */
class NetworkMonitorImpl(context: Context) : NetworkMonitor {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * With no ConnectivityManager or no active network, the start value is true.
     */
    private val online = MutableStateFlow(connectivityManager?.activeNetworkInfo?.isConnected ?: true)

    override val isOnline: StateFlow<Boolean> = online.asStateFlow()
    override val networkState: StateFlow<Boolean> get() = isOnline

    init {
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                online.value = true
            }

            override fun onLost(network: Network) {
                online.value = false
            }
        })
    }

    override fun clear() {
        online.value = true
    }
}
