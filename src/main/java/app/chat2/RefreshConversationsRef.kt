/*
 * Callback that calls the conversation list view model's loadConversations with false.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel

private class RefreshConversationsRef(val viewModel: ConversationListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadConversations(false)
    }
}
