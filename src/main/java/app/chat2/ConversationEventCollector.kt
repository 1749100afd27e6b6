package app.chat2

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.GroupDissolvedEvent
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Written from its readers' calls: hands each value of one of the conversation list's source flows to the view
 * model, by [kind], as the view model's own collectors do: 0 a user blocked (sync again), 1 a group dissolved
 * ([handleGroupDissolved]), 4 a refresh asked for and 8 a forced refresh (load again at once), 6 the stored
 * conversations (into the state), 7 a friend changed and 12 a read receipt (sync again), 9 the network state (sync
 * once online).
 */
class ConversationEventCollector(private val viewModel: ConversationListViewModel, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> handleGroupDissolved(value as GroupDissolvedEvent?)
            4, 8 -> {
                viewModel.lastLoadTime = 0
                viewModel.loadConversations(true)
            }
            6 -> {
                val conversations = value as List<ConversationEntity>
                val state = viewModel._uiState.value
                if (conversations != state.conversations) viewModel._uiState.value = state.copy(conversations = conversations)
            }
            7, 12 -> {
                viewModel.lastLoadTime = 0
                viewModel.refreshConversations()
            }
            9 -> if (value == true) viewModel.refreshConversations()
            else -> viewModel.refreshConversations()
        }
    }

    /** The dissolved group's conversation leaves the shown list at once, then the list syncs. */
    suspend fun handleGroupDissolved(event: GroupDissolvedEvent?) {
        val name = "group_" + (event ?: return).groupId
        viewModel._uiState.value = viewModel._uiState.value.copy(
            conversations = viewModel._uiState.value.conversations.filter { it.id != name }
        )
        viewModel.refreshConversations()
    }
}
