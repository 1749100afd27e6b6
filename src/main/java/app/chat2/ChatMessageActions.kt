package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The message actions of the chat body (ChatScreenContent3's menu, list and reply bar) as it calls them on the view
// model, written from its calls over the jobs the chat runs: the quote (selectedMessageFlow, which the next text
// carries), the resend, copy, recall and delete of a message, its voice to text, and what its menu may save.

/** The reply bar's ×: the next text quotes nothing. */
fun ChatViewModel.cancelReply() = ChatActionLambda2(this, 11).invoke()

/** A message swiped to reply: the next text quotes it. */
fun ChatViewModel.startReply(message: MessageEntity) = quoteMessage(message.id)

/** A failed message of mine sent again. */
fun ChatViewModel.resendMessage(message: MessageEntity) = ChatActionLambda3(this, 8).invoke(message)

/** 复制: the message's text to the clipboard (the screen's CopyToClipboard event). */
fun ChatViewModel.copyMessage(message: MessageEntity) {
    viewModelScope.launch { inputEvents.emit(CopyToClipboard(message.content ?: "")) }
}

/** 撤回: recalled on the server and for both sides. */
fun ChatViewModel.recallMessage(message: MessageEntity) {
    viewModelScope.launch { RecallMessageAction(messageRepository, message.id)() }
}

/** 删除: the message leaves my chat. */
fun ChatViewModel.deleteMessage(message: MessageEntity) {
    viewModelScope.launch { imRepository.deleteMessage(message.id) }
}

/** 转文字: a voice message's text, behind its VIP check. */
fun ChatViewModel.transcribeVoice(message: MessageEntity) = ChatActionLambda3(this, 5).invoke(message)

/** What the menu may save of [message]: nothing of a burn-after-read one. */
fun ChatViewModel.getMessageActions(message: MessageEntity): SavePermission =
    if (message.burnAfterRead) SavePermission.Denied else SavePermission.Allowed

/** Retry on the connection strip: the socket connects again. */
fun ChatViewModel.retryConnection() = ChatActionLambda2(this, 4).invoke()

/** The error view's retry: the chat's first page loads again. */
fun ChatViewModel.loadMessages() = ChatActionLambda2(this, 10).invoke()

/** The attachment panel opens or closes (the emoji panel closes). */
fun ChatViewModel.toggleAttachmentPanel() = ChatActionLambda2(this, 3).invoke()

/** An attachment picked: the panel closes. */
fun ChatViewModel.hideAttachmentPanel() = ChatActionLambda2(this, 6).invoke()

/** The transcription editor's ×: the recording is dropped. */
fun ChatViewModel.cancelVoiceTranscription() = ChatActionLambda2(this, 0).invoke()

/** The transcription editor's 语音: the voice goes out with the edited text. */
fun ChatViewModel.sendVoiceTranscription() = ChatActionLambda2(this, 1).invoke()

/** The transcription editor's last choice, 文字: the edited text goes out as a text. */
fun ChatViewModel.retryVoiceTranscription() = ChatActionLambda2(this, 2).invoke()

/** 发送: a text that is not blank goes out. */
fun ChatViewModel.sendMessage(text: String) {
    if (text.isNotBlank()) ChatActionLambda3(this, 24).invoke(text)
}

/** A voice message tapped: it plays, or stops when it is the one playing. */
fun ChatViewModel.playVoiceMessage(message: MessageEntity) = ChatActionLambda3(this, 4).invoke(message)

/** The @ button: the list goes to my newest unread mention (the group's, as MentionReadSync found it), else reloads. */
fun ChatViewModel.jumpToUnreadMention() = ChatActionLambda2(this, 9).invoke()

/** A message long-pressed: its menu opens over it (the state's selectedMessage). */
fun ChatViewModel.showMessageMenu(message: MessageEntity) = ChatActionLambda3(this, 2).invoke(message)

/** The menu closes: no message is selected. */
fun ChatViewModel.dismissMessageMenu() = clearNotice()

/** An emoji picked: it goes at the end of the input. */
fun ChatViewModel.insertEmoji(emoji: String) = ChatActionLambda3(this, 1).invoke(emoji)

/** The emoji button: the emoji panel opens or closes (the attachment panel closes). */
fun ChatViewModel.toggleEmojiPanel() = uiStateFlow.update { it.copy(showEmojiPanel = !it.showEmojiPanel, showAttachPanel = false) }

/** The voice/keyboard switch, and the emoji button while its panel shows: the emoji panel closes. */
fun ChatViewModel.toggleVoiceInput() = dismissMenu()

/** The @-mention sheet closes. */
fun ChatViewModel.dismissMentionSheet() = setMentionPickerVisible(false)

/** The @-mention sheet opens (an @ typed in a group) or closes (a member picked). */
fun ChatViewModel.setMentionPickerVisible(visible: Boolean) = uiStateFlow.update { it.copy(showMentionPicker = visible) }

/** The group's @-mentions as the input edits them (InputChangeHandler, MentionOrImagePickCallback). */
fun ChatViewModel.mentionHelper() = GroupMentions(this)

fun ChatViewModel.mentionInputState() = GroupMentions(this)

/**
 * The members mentioned in the input (the group controller's selection, whose ids the sent text carries), the
 * group's members for the picker, and the input's text.
 */
class GroupMentions(private val viewModel: ChatViewModel) {
    val groupId: Long get() = viewModel.groupId

    @Suppress("UNCHECKED_CAST")
    val mentions: MutableStateFlow<List<MentionedMember>>
        get() = viewModel.groupController.selectedIdsState as MutableStateFlow<List<MentionedMember>>
    val mentionCandidates: MutableStateFlow<List<MentionedMember>> get() = mentions

    fun isMemberListEmpty(): Boolean = viewModel.uiStateFlow.value.groupMembers.isEmpty()

    fun reloadMembers() = viewModel.loadMoreMembers()

    fun currentText(): String = viewModel.uiStateFlow.value.inputText

    fun onTextChange(text: String) = onInputTextChanged(viewModel, viewModel.isGroupChat, text)
}

/** The @-mention sheet's retry: the group's members load again. */
fun ChatViewModel.loadMoreMembers() {
    val session = sessionController
    session.scope.launch { LoadGroupMembersJob(session).run() }
}

/** The group party banner's ×: the banner hides. */
fun ChatViewModel.dismissPartyBanner() {
    sessionController.mediaUrls.value = true
}

/** A message shown in the list: a highlighted one loses its highlight, the other party's burn-after-read one starts its countdown. */
fun ChatViewModel.markMessageRead(message: MessageEntity) = onMessageViewed(message.id)

/** A mention scrolled to (ChatEffectHandler): the reply target standing on that message is used up. */
fun MutableStateFlow<MessageEntity?>.consume(messageId: String) {
    if (value?.id == messageId) value = null
}

/** The menu's 保存 (PermissionResultHandler's view-model-first form): the message menu closes. */
fun ChatViewModel.resetToastFlags() = clearNotice()

/** A search hit's highlight has faded: the list shows no highlighted message. */
fun ChatViewModel.clearHighlight() {
    highlightedMessageId = null
}
