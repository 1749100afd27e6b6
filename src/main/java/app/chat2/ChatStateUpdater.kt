/*
 * Routes an untyped two-argument callback to one of six chat state changes, picked by the
 * actionType fixed at construction. Each branch casts the arguments itself, so an argument of the
 * wrong type throws. Most branches change uiStateFlow through update, which applies each copy
 * atomically. Branch 3 launches its work in viewModelScope, and branch 4 hands off to
 * sendFileMessage.
 */
package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.UserDecoration
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatStateUpdater(val viewModel: ChatViewModel, val actionType: Int) : (Any?, Any?) -> Unit {
  private fun dispatchUpdate(messageId: String, count: Int) {
    // Adding a pair to the map yields a new map, so a repeated messageId overwrites its earlier
    // countdown.
    viewModel.uiStateFlow.update { it.copy(burnCountdowns = it.burnCountdowns + (messageId to count)) }
  }

  override operator fun invoke(first: Any?, second: Any?) {
    when (actionType) {
      0 -> dispatchUpdate(first as String, (second as Number).toInt())
      1 -> {
        val time = (first as Number).toLong()
        val avatar = second as String?
        viewModel.lastSyncCursor = time
        // A null avatar keeps the current one, and the same time value goes to both lastSyncCursor
        // and currentUserId.
        viewModel.uiStateFlow.update {
          it.copy(
            currentUserId = time,
            currentUserAvatar = avatar ?: it.currentUserAvatar,
          )
        }
      }
      2 -> {
        val myDecoration = first as UserDecoration?
        val otherDecoration = second as UserDecoration?
        viewModel.uiStateFlow.update { it.copy(myDecoration = myDecoration ?: it.myDecoration, otherUserDecoration = otherDecoration ?: it.otherUserDecoration) }
      }
      3 -> {
        val read = (first as Number).toInt()
        val messageId = second as String
        viewModel.viewModelScope.launch {
          ChatMessageEmitter(viewModel, read, messageId).emit()
        }
      }
      4 -> sendFileMessage(viewModel, first as String, (second as Number).toInt())
      else -> {
        val msgId = first as String
        val failReasonMessage = second as String
        viewModel.uiStateFlow.update { currentState ->
          currentState.copy(
            messages = currentState.messages.map {
              // Only a SENDING message that matches by msgId or id becomes FAILED. The reason is
              // stored for msgId even when no message matched.
              if ((it.msgId == msgId || it.id == msgId) && it.status == "SENDING") {
                it.copy(status = "FAILED")
              } else {
                it
              }
            },
            messageFailReasons = currentState.messageFailReasons.toMutableMap().apply { put(msgId, failReasonMessage) },
          )
        }
      }
    }
  }
}
