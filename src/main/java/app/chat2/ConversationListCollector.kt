package app.chat2

import com.alderex.ui.im.ConversationListViewModel

/**
 * Suspends for as long as the session state flow keeps emitting, passing each state to the
 * collector.
 */
suspend fun collectConversations(viewModel: ConversationListViewModel) = viewModel.sessionManager.sessionState.collect(ViewModelFlowCollector(viewModel, 10))
