/*
 * Reads ChatViewModel state, builds helper objects, or runs a small action, depending on the kind
 * number fixed at construction. Several kinds exist so that other kinds can hand them on as lazy
 * getters. The MediaSaver, ChatRepositoryHolder and ConversationSession built here read ids and
 * flags only when they call them, so they see the current values.
 */
package app.chat2

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModelDelegate
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

// 按 kind 分派：读取 ChatViewModel 的状态、构建子组件或执行简单动作
class ChatViewModelAccessor(
    private val viewModel: ChatViewModel,
    private val kind: Int,
) : Function0<Any?> {
    /** The screen's event sink, as the Java holders keep it: a suspend (ChatAction) -> Unit is a Function2 there. */
    @Suppress("UNCHECKED_CAST")
    private fun emitter() = ConversationEventEmitter(viewModel) as Function2<Any?, Any?, Any?>

    /**
     * Nothing is cached. Each call re-reads the state flow, and the builder kinds return a new
     * object every time.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> viewModel.uiStateFlow.value.messages
        1 -> viewModel.uiStateFlow.value.isGroupBurn
        // Kinds 0 and 1 go in as getters, so the saver reads the current message list and group
        // burn flag at the moment it needs them.
        2 -> MediaSaver(
            viewModel.viewModelScope, viewModel.imRepository, viewModel.appContext, viewModel.isGroupChat,
            ChatActionLambda2(viewModel, 27), ChatActionLambda2(viewModel, 28), ChatActionLambda2(viewModel, 29),
            ChatViewModelAccessor(viewModel, 0), ChatViewModelAccessor(viewModel, 1),
            ChatActionLambda3(viewModel, 20), ChatActionLambda3(viewModel, 21), emitter(),
        )
        3 -> viewModel.conversationId
        4 -> viewModel.targetUserId
        5 -> viewModel.isGroupChat
        // In a group, this is the group burn flag. In a direct chat, it is true only from friend
        // level 3 upward: level 2 gives false and level 3 gives true.
        6 -> if (viewModel.isGroupChat) viewModel.uiStateFlow.value.isGroupBurn else viewModel.uiStateFlow.value.friendLevel >= 3
        7 -> viewModel.groupId
        // Kinds 3 to 7 are passed as getters for the conversation id, target user, group flag,
        // burn eligibility and group id.
        8 -> ChatRepositoryHolder(
            viewModel.viewModelScope, viewModel.fileApi, viewModel.imRepository,
            ChatViewModelAccessor(viewModel, 3), ChatViewModelAccessor(viewModel, 4),
            ChatViewModelAccessor(viewModel, 5), ChatViewModelAccessor(viewModel, 6),
            ChatViewModelAccessor(viewModel, 7), ChatViewModelDelegate(viewModel, 1),
            ChatActionLambda3(viewModel, 24), ChatStateUpdater(viewModel, 4),
            emitter(),
        )
        // Only error is reset to null in a copy of the state, and every other field is kept.
        9 -> viewModel.uiStateFlow.update { state -> state.copy(error = null) }
        10 -> viewModel.sessionController.startPolling()
        // Kotlin assignment is not an expression, so the branch ends with Unit to give the when a
        // value.
        11 -> {
            viewModel.sessionController.readState.value = true
            Unit
        }
        // Returns the same value as kind 7. This getter is the one handed to ConversationSession
        // below.
        12 -> viewModel.groupId
        else -> ConversationSession(
            viewModel.viewModelScope, viewModel.imRepository, viewModel.messageRepository, viewModel.sessionManager,
            viewModel.conversationId, viewModel.targetUserId, ChatViewModelAccessor(viewModel, 12),
            ChatActionLambda3(viewModel, 25), ChatActionLambda3(viewModel, 26),
            ChatViewModelListener(viewModel, 2), ConversationSessionLoadTask(viewModel, null),
            ConversationSessionSyncTask(viewModel, null), ChatStateUpdater(viewModel, 5),
            ConversationSessionSendTask(viewModel, null), ConversationSessionRetryTask(viewModel, null),
            ChatViewModelAccessor(viewModel, 9), ChatViewModelAccessor(viewModel, 10),
            ChatViewModelAccessor(viewModel, 11),
        )
    }
}
