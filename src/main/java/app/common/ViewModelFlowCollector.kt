package app.common

import app.favorites.ShareLocationLoadSuspendLambda
import com.alderex.ui.im.ConversationListViewModel
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a view model's source flow to that view model; kind 6: the share-location picker loads again;
 * kind 10: a sign-in event has the conversation list load again at once.
 */
class ViewModelFlowCollector(private val viewModel: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 6) coroutineScope { ShareLocationLoadSuspendLambda(viewModel as ShareLocationPickerViewModel)(this) }
        if (kind == 10) (viewModel as ConversationListViewModel).run { lastLoadTime = 0; loadConversations(true) }
    }
}
