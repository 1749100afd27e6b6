/*
 * Forwards the view model's online-status flow into ConversationEventCollector under tag 9,
 * suspending while it collects.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.flow.drop

public suspend fun ConversationListCollector7(viewModel: ConversationListViewModel) {
    // The first emission is skipped
    viewModel.networkMonitor.isOnline.drop(1).collect(ConversationEventCollector(viewModel, 9))
}
