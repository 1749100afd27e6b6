/*
 * A suspend function object that collects the view model's unblacklist flow inside the calling
 * coroutine and passes each value to FriendListEventCollector3.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

internal class FriendListEventCollector(
    private val viewModel: FriendListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.unblacklistSharedFlow.collect(
            FriendListEventCollector3(viewModel, 3)
        )
    }
}
