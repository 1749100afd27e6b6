package app.vip.ui

import com.alderex.ui.vip.VipViewModel

/**
 * Collects network state from [VipViewModel.networkMonitor] and pushes changes
 * to the ViewModel. Never returns.
 */
suspend fun VipStateCollector(viewModel: VipViewModel) {
    // Forwards every emission and suspends until the flow completes or the caller is cancelled.
    viewModel.networkMonitor.isOnline.collect { isNetworkOnline ->
        viewModel.onNetworkStateChange(isNetworkOnline)
    }
}
