/*
 * Runs as a suspend lambda over a coroutine scope. It collects the view model's VIP repository
 * expiry flow into a GroupEventCollector and suspends until that flow completes.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class GroupStateObserver(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A VIP expiry reloads the groups (burn-after-read groups need VIP).
        val flow = viewModel.vipRepository.expiryFlow
        flow.collect(GroupEventCollector(viewModel, 0))
    }
}
