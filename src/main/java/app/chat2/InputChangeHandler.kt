/*
 * Supplies chat input callbacks: the focus and text handlers act only while enabled, and
 * onInputTextChanged stores the text, restarts the typing job outside group conversations, and in
 * group chats opens the mention picker on a trailing '@'.
 */
package app.chat2

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun focusChangeHandler(enabled: Boolean, onFocused: () -> Unit): (FocusState) -> Unit = { focusState ->
    if (focusState.isFocused && enabled) {
        onFocused()
    }
}

internal fun onInputTextChanged(model: ChatViewModel, isGroupChat: Boolean, text: String) {
    model.uiStateFlow.update { it.copy(inputText = text) }

    val typing = model.syncController
    // Group conversations send no typing updates
    if (!typing.conversationId.startsWith("group_")) {
        // Cancel before relaunching so each keystroke replaces the pending typing send rather than
        // stacking several of them.
        typing.typingJob?.cancel()
        typing.typingJob = typing.scope.launch { typing.sendTyping() }
    }

    if (isGroupChat && text.isNotEmpty() && text.last() == '@') {
        val mention = model.mentionHelper()
        model.setMentionPickerVisible(true)
        if (mention.isMemberListEmpty()) {
            Log.d("WD_GROUP", "@弹窗打开时群成员为空，自动触发重新加载 groupId=" + mention.groupId)
            mention.reloadMembers()
        }
    }
    if (isGroupChat) {
        // Filters the existing candidate list, so it can only shrink; members whose displayName
        // does not appear in the text are dropped.
        model.mentionHelper().mentionCandidates.update { members ->
            members.filter { text.contains(it.displayName) }
        }
    }
}

internal fun textStateUpdater(enabled: Boolean, state: MutableState<String>): (String) -> Unit = {
    if (enabled) {
        state.value = it
    }
}
