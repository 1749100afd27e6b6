/*
 * Sends a text message: it picks the burn-after-reading flag from UI state, attaches the selected
 * message as a quote, and calls the repository's group or private path. Success clears the input,
 * mentions and quote, then asks the view to scroll down. Failure or an exception is logged and
 * shown as an error whose text depends on connectivity.
 */
package app.chat2

import android.util.Log
import app.network.NetworkMonitorImpl
import db.ImRepository
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

suspend fun ChatViewModel.sendTextMessage(content: String) {
    try {
        val isGroup = isGroupChat
        // Burn-after-reading: group setting, or friend level 3 and above in private chats
        val sec = if (isGroup) uiStateFlow.value.isGroupBurn else uiStateFlow.value.friendLevel >= 3
        // Burn messages get a fixed 15-second lifetime; without burn the timeout is null.
        val burnSeconds = if (sec) 15 else null
        val quotedMessage = selectedMessageFlow.value
        // A missing or non-numeric server id, such as "abc", gives a null quote id, while the
        // quote's content, nickname and type are still sent.
        val quotedMessageId = quotedMessage?.serverId?.let { it.toLongOrNull() }
        val quotedContent = quotedMessage?.content
        val quotedSenderNickname = quotedMessage?.senderNickname
        val quotedMessageType = quotedMessage?.messageType
        val result = if (isGroupChat) {
            (imRepository as ImRepository).uploadImage(conversationId, groupId, content.trim(), sec, burnSeconds, getGroupController().buildSelectedIdsJson(), quotedMessageId, quotedContent, quotedSenderNickname, quotedMessageType)
        } else {
            (imRepository as ImRepository).uploadFile(conversationId, targetUserId, content.trim(), sec, burnSeconds, quotedMessageId, quotedContent, quotedSenderNickname, quotedMessageType)
        }
        result.onSuccess { sentMessage ->
            uiStateFlow.update { 
                it.copy(
                    inputText = ""
                ) 
            }
            if (isGroup) {
                // Mentions are reset only for groups, since only the group call sent them.
                getGroupController().selectedIdsState.value = emptyList<MentionedMember>()
            }
            selectedMessageFlow.value = null
            inputEvents.emit(ScrollToBottom.INSTANCE)
        }.onFailure { e ->
            if (isGroup) {
                Log.e("WD_CRASH", "sendTextMessage group failed: ${e.message}", e)
            } else {
                Log.e("WD_CRASH", "sendTextMessage failed: ${e.message}", e)
            }
            // When offline the notice says the message will go out once the connection returns;
            // otherwise it asks the user to retry.
            val msg = if (!(networkMonitor as NetworkMonitorImpl).isOnline.value) "当前无网络连接，消息将在恢复连接后发送" else "消息发送失败，请重试"
            inputEvents.emit(ShowErrorEvent(msg))
        }
    } catch (e: CancellationException) {
        // Rethrown so the generic catch below does not swallow coroutine cancellation.
        throw e
    } catch (e: Exception) {
        Log.e("WD_CRASH", "sendTextMessage catch block", e)
        val msg = if ((networkMonitor as NetworkMonitorImpl).isOnline.value) "发送失败，请稍后重试" else "当前无网络连接，消息将在恢复连接后发送"
        inputEvents.emit(ShowErrorEvent(msg))
    } finally {
        // Runs on success, failure, exception and cancellation alike.
        loadingFlow.value = false
    }
}
