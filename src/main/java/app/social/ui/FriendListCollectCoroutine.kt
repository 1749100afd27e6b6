/*
 * Collects the dispatcher's group-dissolved flow for as long as the calling coroutine runs,
 * passing each value to FriendListEventCollector3 built with 8.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

internal class FriendListCollectCoroutine(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.groupDissolvedFlow.collect(FriendListEventCollector3(viewModel, 8))
    }
}
