/*
 * Handles values from several chat flows, where the kind fixed at construction picks both the
 * branch and the type each value is cast to. A collector must therefore only collect a flow whose
 * values match its kind, or emit throws ClassCastException. Kinds 2 and 3 edit uiStateFlow through
 * compareAndSet retry loops, and kinds 1 and 4 both go to refreshSession, which branches on kind
 * again.
 */
package app.chat2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.source.DataSource
import com.alderex.data.remote.model.BurnReadEvent
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import social.events.UserInfoEvent

class ChatViewModelCollector(private val viewModel: ChatViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The VIP changed (days left, 0 = expired): the benefits are synced again, and they
                // carry the level, revoke limit, voice-to-text and media-save rights into the state.
                value as Number
                // This is launched rather than awaited, so emit returns while the benefits are
                // still loading.
                viewModel.getSessionController().scope.launch(block = VipBenefitsLoader(viewModel.getSessionController()))
                Unit
            }
            1 -> {
                refreshSession(value as Unit)
                Unit
            }
            2 -> {
                val me = value as UserInfoEvent

                    // Only events for the user whose id equals lastSyncCursor change the avatar,
                    // and a null avatarUrl keeps the current one.
                    if (me.userId == viewModel.lastSyncCursor) {
                        val x = viewModel.uiStateFlow
                        while (true) {
                            val current = x.value
                            val next = current.copy(currentUserAvatar = me.avatarUrl ?: current.currentUserAvatar)
                            // compareAndSet fails if another writer replaced the state after it
                            // was read; the loop then rebuilds the copy from the fresh value, so
                            // neither update is lost.
                            if (x.compareAndSet(current, next)) break
                        }
                    }

            }
            3 -> {
                val burnEvent = value as BurnReadEvent

                    // Events for other conversations are ignored, as are all events in group
                    // chats.
                    if (burnEvent.conversationId == viewModel.conversationId && !viewModel.isGroupChat) {
                        val x = viewModel.uiStateFlow
                        while (true) {
                            val current = x.value
                            // Own burn-after-read message that the peer has read is marked as read
                            val newMessages = current.messages.map { msg ->
                                if (msg.serverId != null && msg.serverId?.toLongOrNull() == burnEvent.messageId && msg.senderId == viewModel.lastSyncCursor && msg.burnAfterRead && msg.status != "READ") msg.copy(status = "READ") else msg
                            }
                            val next = current.copy(messages = newMessages)
                            if (x.compareAndSet(current, next)) break
                        }
                    }

            }
            4 -> {
                refreshSession(value as Unit)
                Unit
            }
            else -> {
                // Every kind outside 0 to 4 lands here and expects a Map.
                onOperatorEvent(value as Map<*, *>)
                Unit
            }
        }
    }

    /**
     * Kind 1 only starts sync, and only for one-to-one chats; any other kind that reaches here
     * runs the recovery path.
     */
    private suspend fun refreshSession(it: Unit) {
        when (kind) {
            1 -> {
                if (!viewModel.isGroupChat) {
                    viewModel.getSessionController().startSync()
                }

            }
            else -> {
                val state = viewModel.uiStateFlow.value
                // Recovery runs only while data comes from cache or the state shows a network
                // error or an error; otherwise nothing happens.
                if (viewModel.networkModeFlow.value == DataSource.CACHE || state.isNetworkError || state.error != null) {
                    Log.d("ChatViewModel", "\u540e\u7aef\u6062\u590d\uff0c\u5237\u65b0\u5f53\u524d\u4f1a\u8bdd\u6570\u636e: " + viewModel.conversationId)
                    viewModel.messageDispatcher.ensureConnected()
                    viewModel.getSessionController().scope.launch(block = LoadInitialMessagesCoroutine(viewModel.getSessionController()))
                    if (viewModel.isGroupChat) {
                        viewModel.getSessionController().startCleanup()
                        viewModel.getSessionController().startHeartbeat()
                        viewModel.getSessionController().scope.launch(block = GroupDissolvedChecker(viewModel.getSessionController()))
                    } else {
                        viewModel.viewModelScope.launch { LoadConversationAction(viewModel).run() }
                    }
                }
            }
        }
    }

    private suspend fun onOperatorEvent(data: Map<*, *>) {
        // Both 42 and "42" give 42, but 42.0 becomes "42.0", which parses to null, so no polling
        // starts.
        val operatorId = data["operatorId"]?.toString()?.let { it.toLongOrNull() }
        if (operatorId != null && operatorId == viewModel.targetUserId && !viewModel.uiStateFlow.value.isTemporaryChat) {
            viewModel.getSessionController().startPolling()
        }
    }
}
