/*
 * Collects the event bus's unblocked-events flow into a FriendListEventCollector3 built with 0,
 * suspending until collection ends.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

class FriendListLoader4(private val model: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    model.appEventBus.unblockedEventsFlow.collect(FriendListEventCollector3(model, 0))
    }
}
