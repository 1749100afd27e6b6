/*
 * Collects session manager events through ViewModelFlowCollector(viewModel, 10); the Nothing
 * return means it only ends by exception or cancellation.
 */
package app.chat2

import app.common.ViewModelFlowCollector
import com.alderex.ui.im.ConversationListViewModel

suspend fun collectConversations(viewModel: ConversationListViewModel): Nothing = viewModel.sessionManager.events.collect(ViewModelFlowCollector(viewModel, 10))
