/*
 * Routes one callback value into the chat screen's ViewModel, choosing the action by the caseIndex
 * fixed at construction. Each branch casts the input to the type it expects and then takes one of
 * three paths. It may atomically update uiStateFlow, emit a one-off event on inputEvents, or
 * launch a coroutine in viewModelScope or in the burn manager's scope. The voice and burn branches
 * also read and write shared ViewModel state: highlightedMessageId and the burn manager's burnJobs
 * map. These act as guards between successive calls.
 */
package app.chat2

import android.util.Log
import app.chatcheck.ResendGate
import androidx.lifecycle.viewModelScope
import app.source.DataSource
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatActionLambda3(
    val viewModel: ChatViewModel,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    /**
     * Calling with a value of the wrong type throws ClassCastException. Case 21 is the exception:
     * its nullable cast also accepts null. Any index not listed, negatives included, falls to the
     * else branch.
     */
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                val text = input as String
                viewModel.memberRepository.state.update { TranscribeEditState.`copy$default`(it, null, text, null, 0x77) }
            }
            1 -> {
                val token = input as String
                // The token is appended to the current text rather than replacing it. Because
                // update retries its lambda when another writer changed the state in between,
                // concurrent appends are not lost.
                viewModel.uiStateFlow.update { it.copy(inputText = it.inputText + token) }
            }
            2 -> {
                val message = input as MessageEntity
                viewModel.uiStateFlow.update { it.copy(selectedMessage = message) }
            }
            3 -> {
                val message = input as MessageEntity
                viewModel.viewModelScope.launch {
                    SaveMediaAction(viewModel.messageRepository, message).run(this)
                }
            }
            4 -> {
                val msg = input as MessageEntity
                val messageId = msg.id
                val url = msg.mediaUrl

                // Tapping the message that is already playing stops it. Tapping any other message
                // makes it the playing one. The UI state changes even if tryEmit drops the event
                // because the flow's buffer is full.
                if (viewModel.highlightedMessageId == messageId) {
                    viewModel.highlightedMessageId = null
                    viewModel.uiStateFlow.update { it.copy(playingVoiceId = null) }
                    viewModel.inputEvents.tryEmit(StopVoiceEvent.INSTANCE)
                } else {
                    viewModel.highlightedMessageId = messageId
                    viewModel.uiStateFlow.update { it.copy(playingVoiceId = messageId) }
                    // A message with no mediaUrl is sent with an empty string.
                    viewModel.inputEvents.tryEmit(PlayVoice(messageId, url ?: ""))
                }
            }
            5 -> {
                val message = input as MessageEntity
                viewModel.viewModelScope.launch {
                    VoiceToTextGate(viewModel, message.id).run()
                }
            }
            6 -> {
                val message = input as MessageEntity
                val burnManager = viewModel.burnTimerManager
                // A timer starts only for unburned burn-after-read messages from other users that
                // have no job yet. The burnJobs check stops a repeat call from starting a second
                // countdown.
                if (message.burnAfterRead && !message.isBurned) {
                    val burnJobs = burnManager.burnJobs
                    if (!burnJobs.containsKey(message.id) && message.senderId != (burnManager.currentUserIdProvider() as Number).toLong()) {
                        when (message.messageType) {
                            "PARTY_CANCELLED", "LOCATION", "STATUS_SHARE", "PARTY_INVITE", "PARTY_MODIFIED" -> {
                                // These messages burn one hour after they were created
                                val remaining = (3600 - ((System.currentTimeMillis() - message.localCreatedAt) / 1000).toInt())
                                    .coerceAtLeast(0)
                                if (remaining <= 0) {
                                    burnManager.scope.launch { burnManager.expireMessage(message.id) }
                                    // The return leaves invoke entirely, so no job is registered
                                    // and onBurn is not called for an already expired message.
                                    return
                                }
                                // The timer (BurnTimerCoroutine) first tells the sender the message was read.
                                val job = burnManager.scope.launch { BurnTimerCoroutine(remaining, message, burnManager)() }
                                // Storing the job under message.id is what the containsKey guard
                                // above reads on later calls.
                                burnJobs[message.id] = job
                                burnManager.onBurn(message.id, remaining)
                            }
                            else -> {
                                // These countdowns start from now, not from creation. For example,
                                // an IMAGE gets 30 s and an unknown type falls back to 15 s.
                                val seconds = when (message.messageType) {
                                    "TEXT" -> 15
                                    "IMAGE" -> 30
                                    "VIDEO", "VOICE" -> 60
                                    else -> 15
                                }
                                val job = burnManager.scope.launch { BurnTimerCoroutine(seconds, message, burnManager)() }
                                burnJobs[message.id] = job
                                burnManager.onBurn(message.id, seconds)
                            }
                        }
                    }
                }
            }
            7 -> {
                input as MessageEntity
                // Nothing to do besides resolving the burn manager
                viewModel.burnTimerManager
            }
            8 -> {
                val message = input as MessageEntity
                // The lookup matches either field, so a message whose msgId is null is still found
                // by its local id.
                val msgId = message.msgId ?: message.id

                // Reads the current list instead of trusting the passed entity, so the status
                // checked below is the latest one.
                val currentMsg = viewModel.uiStateFlow.value.messages.firstOrNull { it.msgId == msgId || it.id == msgId }

                if (currentMsg == null) {
                    Log.w("WD_CRASH", "resendMessage: 未找到 msgId=$msgId 的消息")
                    viewModel.viewModelScope.launch {
                        viewModel.messageNotFoundSuspend()
                    }
                    return
                }
                if (currentMsg.status != "FAILED") {
                    Log.w("WD_CRASH", "resendMessage: 消息状态不是 FAILED，忽略 msgId=$msgId, status=${currentMsg.status}")
                    return
                }
                // When ResendGate refuses for this message type, the call returns without logging.
                if (!ResendGate.canResend(viewModel, currentMsg.messageType)) {
                    return
                }
                Log.d("WD_CRASH", "resendMessage: msgId=$msgId, type=${currentMsg.messageType}")
                // Any exception thrown during the resend is routed to UploadExceptionHandler.
                viewModel.viewModelScope.launch(UploadExceptionHandler(viewModel, 3)) {
                    // Each type goes its own way (local media is uploaded first); a failure shows an error.
                    resendMessage(currentMsg, viewModel)
                }
            }
            9 -> {
                val id = (input as Number).toLong()
                val state = viewModel.uiStateFlow.value
                // The quoted id is compared with serverId parsed as a number, then with the local
                // id. Non-numeric values parse to null and never match. Example: serverId "42"
                // matches id 42. The index refers to the list as it is right now.
                val targetIndex = state.messages.indexOfFirst { msg ->
                    msg.serverId?.toLongOrNull() == id ||
                    msg.id.toLongOrNull() == id
                }
                // When no message matches, nothing is emitted. The emit is launched because it
                // suspends.
                if (targetIndex >= 0) {
                    viewModel.viewModelScope.launch {
                        viewModel.inputEvents.emit(ScrollToQuotedMessage(targetIndex))
                    }
                }
            }
            10 -> {
                val messageId = input as String
                viewModel.uiStateFlow.update { state ->
                    val burnCountdowns = state.burnCountdowns
                    // Removing a key that is absent leaves the countdown map unchanged.
                    state.copy(burnCountdowns = burnCountdowns - messageId)
                }
            }
            11 -> {
                val blockState = input as BlockState
                viewModel.uiStateFlow.update { it.copy(friendBlockState = blockState) }
            }
            12 -> {
                val response = input as VipBenefitsResponse
                // All four VIP fields change in one update, so collectors never see a mix of old
                // and new values.
                viewModel.uiStateFlow.update {
                    it.copy(
                        myVipLevel = response.vipLevel,
                        revokeTimeLimitMinutes = response.revokeTimeLimitMinutes,
                        voiceToText = response.voiceToText,
                        mediaSave = response.mediaSave
                    )
                }
            }
            13 -> {
                val level = (input as Number).toInt()
                viewModel.uiStateFlow.update { it.copy(friendLevel = level) }
            }
            14 -> {
                // Assigning a value equal to the current one does not notify StateFlow collectors.
                viewModel.networkModeFlow.value = input as DataSource
            }
            // Two indices share the same group-burn flag update.
            15, 23 -> {
                viewModel.uiStateFlow.update { it.copy(isGroupBurn = input as Boolean) }
            }
            // A pick in the @ sheet closes it.
            22 -> {
                viewModel.uiStateFlow.update { it.copy(showMentionPicker = input as Boolean) }
            }
            16 -> {
                viewModel.uiStateFlow.update { it.copy(isLoadingMore = input as Boolean) }
            }
            17 -> {
                viewModel.uiStateFlow.update { it.copy(hasMore = input as Boolean) }
            }
            18 -> {
                val urlResult = input as String
                viewModel.viewModelScope.launch {
                    // Launched because emit suspends until the event is accepted.
                    viewModel.inputEvents.emit(ChatUiEvent.SendCardMessage(urlResult))
                }
            }
            19 -> {
                val newText = input as String
                viewModel.uiStateFlow.update { it.copy(inputText = newText) }
            }
            20 -> {
                viewModel.uiStateFlow.update { it.copy(isForwarding = input as Boolean) }
            }
            21 -> {
                val errorMsg = input as String?
                viewModel.uiStateFlow.update { it.copy(error = errorMsg) }
            }
            24 -> {
                // The send runs in viewModelScope, so it is cancelled when the ViewModel is
                // cleared.
                viewModel.viewModelScope.launch { viewModel.sendTextMessage(input as String) }
            }
            25 -> {
                // The whole list is replaced. The element type is an unchecked cast, so a wrong
                // element type only fails when an element is later read.
                viewModel.uiStateFlow.update { it.copy(messages = input as List<MessageEntity>) }
            }
            else -> {
                // Every index without its own branch sets the typing flag.
                viewModel.uiStateFlow.update { it.copy(isTargetTyping = input as Boolean) }
            }
        }
    }
}
