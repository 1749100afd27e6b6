package app.profile.ui

import com.alderex.ui.profile.WhoViewedViewModel

class CollectWhoViewedCoroutine(private val viewModel: WhoViewedViewModel) {

    suspend operator fun invoke() {
        // Suspends until expiryFlow completes; each value goes to WhoViewedEmitter.
        viewModel.vipRepository.expiryFlow.collect(
            collector = WhoViewedEmitter(viewModel, 0)
        )
    }
}
