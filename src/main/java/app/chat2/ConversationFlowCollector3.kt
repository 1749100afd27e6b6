/*
 * Hands each group-member-kicked event to a GroupKickedCollector; the suspend call never returns
 * normally.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel

internal suspend fun ConversationFlowCollector3(viewModel: ConversationListViewModel): Nothing {
    viewModel.messageDispatcher.groupMemberKickedFlow.collect(GroupKickedCollector(viewModel))
}
