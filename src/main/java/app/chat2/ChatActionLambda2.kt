/*
 * Turns one integer action id into a parameterless callback over a ChatViewModel, so a single
 * class stands in for many different handlers. Calling it does one of three things: it runs a side
 * effect through runAction and returns Unit, it reads a value from the view model, or it builds a
 * helper such as BurnTimerManager, ChatSessionManager or ImSelectionController. Those helpers
 * receive further instances of this class, ChatActionLambda3, ChatStateUpdater and
 * ChatEventCallback as their callbacks. Every read goes to the view model at call time, so a
 * callback built early still sees the latest state.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The result's type depends on actionId (Unit, a Long?, a List, a Boolean, an Int or a helper
 * object), so each receiver has to treat it according to the id it was given.
 */
class ChatActionLambda2(
    private val viewModel: ChatViewModel, private val actionId: Int
) : () -> Any? {
    /**
     * Read from the view model on every access rather than cached, and returned by ids 15, 19, 21
     * and 27.
     */
    val force: Long? get() = viewModel.lastSyncCursor
    /**
     * Id 28 yields the user's VIP level; every other id that reaches the else branch of invoke
     * yields the revoke time limit in minutes.
     */
    val limit: Int
        get() = if (actionId == 28) viewModel.uiStateFlow.value.myVipLevel
        else viewModel.uiStateFlow.value.revokeTimeLimitMinutes

    override fun invoke(): Any? {
        when (actionId) {
            in 0..14, 17, 18, 24 -> {
                runAction()
                return Unit
            }

            // 15, 19 and 21 are the ids handed to the helpers built below, so each of those
            // helpers reads the same sync cursor.
            15, 19, 21, 27 -> return force

            // Each call builds a new instance, so a caller that needs one shared manager must keep
            // the returned object.
            16 -> return BurnTimerManager(
                viewModel.viewModelScope, viewModel.imRepository, ChatActionLambda2(viewModel, 15),
                ChatStateUpdater(viewModel, 0), ChatActionLambda3(viewModel, 10)
            )

            20 -> return ChatSessionManager(
                viewModel.viewModelScope, viewModel.imRepository, viewModel.groupRepository,
                viewModel.partyRepository, viewModel.userRepository, viewModel.vipRepository,
                viewModel.socialRepository, viewModel.tokenManager, viewModel.apiService,
                viewModel.messageDispatcher, viewModel.conversationId, viewModel.targetUserId, viewModel.groupId,
                viewModel.isGroupChat, ChatActionLambda2(viewModel, 19), ChatStateUpdater(viewModel, 1),
                ChatActionLambda3(viewModel, 12), ChatEventCallback(viewModel, 0), ChatActionLambda3(viewModel, 13),
                ChatStateUpdater(viewModel, 2), ChatEventCallback(viewModel, 1), ChatActionLambda3(viewModel, 14),
                ChatActionLambda2(viewModel, 17), ChatActionLambda3(viewModel, 11), ChatActionLambda2(viewModel, 18)
            )

            22 -> return viewModel.targetUserId

            23 -> return viewModel.uiStateFlow.value.messages

            25 -> {
                val value = viewModel.uiStateFlow.value
                // True only when no message is in the SENDING state and nothing is loading; an
                // empty list with isLoading false also gives true.
                return value.messages.none { it.status == "SENDING" } && !value.isLoading
            }

            26 -> return ImSelectionController(
                viewModel.viewModelScope, viewModel.imRepository, viewModel.conversationId, viewModel.groupId,
                ChatActionLambda2(viewModel, 21), ChatActionLambda2(viewModel, 22), ChatActionLambda3(viewModel, 19),
                ChatStateUpdater(viewModel, 3), ChatActionLambda2(viewModel, 23), ChatActionLambda2(viewModel, 24),
                ChatActionLambda2(viewModel, 25)
            )

            else -> return limit
        }
    }

    fun runAction() {
        when (actionId) {
            0 -> {
                viewModel.memberRepository.resetState()
            }

            1 -> {
                val holder = viewModel.memberRepository
                // The cast throws ClassCastException if the holder is in any other state. Text,
                // duration and URL come from this snapshot taken before resetState, so what is
                // sent is the state as it was before the reset.
                val st = holder.state.value as TranscribeEditState
                val text = st.editedText
                val duration = st.audioDuration.toInt()
                holder.resetState()
                // Blank text sends nothing, but the holder has already been reset.
                if (!text.isBlank()) {
                    val audioUrl = st.audioUrl
                    // With a non-blank audio URL the text goes out together with its audio via
                    // onSend; without one, only the text and duration go to onValue.
                    if (!audioUrl.isBlank()) {
                        holder.onSend.invoke(text, duration, audioUrl)
                    } else {
                        holder.onValue.invoke(text, duration)
                    }
                }
            }

            2 -> {
                val holder = viewModel.memberRepository
                val st = holder.state.value as TranscribeEditState
                val text = st.editedText
                holder.resetState()
                if (!text.isBlank()) {
                    holder.onUpdate.invoke(text)
                }
            }

            3 -> {
                viewModel.dismissMenu()
                // Read, copy and compareAndSet repeat until no other writer has changed the state
                // in between, so a concurrent update is not overwritten and the toggle lands
                // exactly once.
                while (true) {
                    val stateFlow = viewModel.uiStateFlow
                    val value = stateFlow.value
                    val newState = value.copy(showAttachPanel = !value.showAttachPanel)
                    if (stateFlow.compareAndSet(value, newState)) {
                        break
                    }
                }
            }

            4 -> {
                viewModel.imRepository.refresh()
            }

            5 -> {
                viewModel.dismissMenu()
            }

            6 -> {
                viewModel.dismissDialog()
            }

            7 -> {
                viewModel.sessionController.selectionFlow.value = true
            }

            8 -> {
                viewModel.replyTargetFlow.value = null
            }

            9 -> {
                val controller = viewModel.groupController

                var l1: Long?
                while (true) {
                    // With no selected target there is nothing to scroll to, so the controller
                    // reloads instead.
                    val targetId = controller.selectionModeState.value ?: let {
                        controller.reload()
                        return
                    }

                    @Suppress("UNCHECKED_CAST")
                    val messages = controller.onSelectAll.invoke() as List<MessageEntity>
                    // Linear search for the first message whose id equals targetId; l1 becomes its
                    // position, or null if none matches. For example, ids [a, b, c] with target b
                    // give 1.
                    var i = 0
                    while (true) {
                        if (i < messages.size) {
                            if (messages.get(i).id == targetId) {
                                val i1 = i
                                l1 = i1.toLong()
                            } else {
                                ++i
                                continue
                            }
                        } else {
                            l1 = null
                        }
                        break
                    }

                    val idx = l1
                    // A found index launches ScrollToMessage on the controller's own scope; a
                    // missing target reloads. Every path returns, so the outer loop body runs only
                    // once.
                    if (idx != null) {
                        val index = idx.toInt()
                        if (index >= 0) {
                            controller.scope.launch(block = ScrollToMessage(controller, index, targetId, null))
                            return
                        } else {
                            controller.reload()
                            return
                        }
                    } else {
                        controller.reload()
                        return
                    }
                }
            }

            10 -> {
                val controller = viewModel.sessionController
                // Loading runs as a coroutine on the controller's scope, so this call returns
                // before loading finishes.
                controller.scope.launch(block = LoadInitialMessagesCoroutine(controller, null))
            }

            11 -> {
                viewModel.selectedMessageFlow.value = null
            }

            12 -> {
                viewModel.clearNotice()
            }

            13 -> {
                viewModel.sessionController.stop()
            }

            14 -> {
                val controller = viewModel.groupController
                ChatActionLambda3(viewModel, 15).invoke(false)
            }

            17 -> {
                // Launched in viewModelScope, so clearing runs asynchronously and is cancelled if
                // the view model is cleared first.
                viewModel.viewModelScope.launch {
                    ClearChatAction(viewModel).invoke()
                }
            }

            18 -> {
                val controller = viewModel.groupController
                // Runs on the group controller's scope, not the view model's, so its lifetime
                // follows that scope.
                controller.scope.launch(block = MentionReadSync(controller, null))
            }

            else -> {
                viewModel.sessionController.stop()
            }
        }
    }
}
