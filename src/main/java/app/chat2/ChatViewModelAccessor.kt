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
    /**
     * Each kind returns a different type, so callers must cast the result. Any kind outside 0 to
     * 12 builds a new ConversationSession.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> viewModel.uiStateFlow.value.messages
        1 -> viewModel.uiStateFlow.value.isGroupBurn
        // Each call builds a fresh SearchState2. The callbacks hold the view model, not copied
        // values.
        2 -> SearchState2(
            scope = viewModel.viewModelScope, imRepository = viewModel.imRepository,
            contactRepository = viewModel.appContext, isGroupChat = viewModel.isGroupChat,
            normalizePhoneInput = ChatViewModelCallback(viewModel, 27),
            onBurnDurationPreview = ChatViewModelCallback(viewModel, 28),
            onConfirmGroupBurnDuration = ChatViewModelCallback(viewModel, 29),
            isGroupBurnAdmin = ChatViewModelAccessor(viewModel, 0),
            isGroupOwner = ChatViewModelAccessor(viewModel, 1),
            onOpenAdminManagement = ChatViewModelAction(viewModel, 20),
            onOpenOwnerManagement = ChatViewModelAction(viewModel, 21),
            onCloseDialogs = SearchStateTask(viewModel, null),
        )
        3 -> viewModel.conversationId
        4 -> viewModel.targetUserId
        5 -> viewModel.isGroupChat
        // Groups use the group burn flag. One-to-one chats need friendLevel of at least 3, so
        // level 2 gives false.
        6 -> if (viewModel.isGroupChat) viewModel.uiStateFlow.value.isGroupBurn else viewModel.uiStateFlow.value.friendLevel >= 3
        7 -> viewModel.groupId
        // Kinds 3 to 7 are passed as getters, so the manager reads current values each time it
        // calls them.
        8 -> ChatConversationManager(
            viewModel.viewModelScope, viewModel.groupRepository, viewModel.imRepository,
            ChatViewModelAccessor(viewModel, 3), ChatViewModelAccessor(viewModel, 4),
            ChatViewModelAccessor(viewModel, 5), ChatViewModelAccessor(viewModel, 6),
            ChatViewModelAccessor(viewModel, 7), ChatViewModelAction(viewModel, 24),
            ChatViewModelDelegate(viewModel, 1), ChatViewModelHandler(viewModel, 4),
            ConversationManagerTask(viewModel, null),
        )
        // Clears only errorMessage and leaves the rest of the UI state unchanged.
        9 -> viewModel.uiStateFlow.update { state -> state.copy(errorMessage = null) }
        10 -> viewModel.sessionManager.reload()
        // Returns Unit explicitly, so callers get an action result rather than a value.
        11 -> {
            viewModel.sessionManager.refreshRequested.j(true)
            Unit
        }
        // Same value as kind 7. The fallback session below reads it through this kind.
        12 -> viewModel.groupId
        else -> ConversationSession(
            viewModel.viewModelScope, viewModel.imRepository, viewModel.messageRepository, viewModel.authRepository,
            viewModel.conversationId, viewModel.targetUserId, ChatViewModelAccessor(viewModel, 12),
            ChatViewModelAction(viewModel, 25), ChatViewModelAction(viewModel, 26),
            ChatViewModelListener(viewModel, 2), ConversationSessionLoadTask(viewModel, null),
            ConversationSessionSyncTask(viewModel, null), ChatViewModelHandler(viewModel, 5),
            ConversationSessionSendTask(viewModel, null), ConversationSessionRetryTask(viewModel, null),
            ChatViewModelAccessor(viewModel, 9), ChatViewModelAccessor(viewModel, 10),
            ChatViewModelAccessor(viewModel, 11),
        )
    }
}
