package app.chat2

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLEncoder

/**
 * The chat's top bar: back, the title (the typing notice under it), search and the chat's details
 * ([onSearch] and [onDetails] get the conversation id).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatHeader(
    title: String,
    isGroup: Boolean,
    viewModel: ChatViewModel,
    onSearch: ((String) -> Unit)?,
    onDetails: ((String) -> Unit)?,
    onBack: () -> Unit,
    uiState: State<ChatUiState>,
) {
    TopAppBar(
        title = {
            Column {
                Text(title, maxLines = 1)
                if (!isGroup && uiState.value.isTargetTyping) Text("对方正在输入...", fontSize = 12.sp)
            }
        },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
        actions = {
            IconButton(onClick = { onSearch?.invoke(viewModel.conversationId) }) { Icon(Icons.Filled.Search, "搜索聊天记录") }
            IconButton(onClick = { onDetails?.invoke(viewModel.conversationId) }) { Icon(Icons.Filled.MoreVert, "聊天信息") }
        },
    )
}

/** The temporary chat's notice strip, with its action. */
@Composable
fun TemporaryChatBannerContent(colors: AppThemeColors, text: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = colors.textPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
        TextButton(onClick = onClick) { Text("添加好友") }
    }
}

/**
 * The chat's body: the messages (newest at the bottom, read receipts, recall notices, burn
 * countdowns), a long-press menu (reply, copy, forward: the route forward_picker/{messageId} through [onExportChat], voice to
 * text and saving an image or video, each behind its VIP check, recall within the VIP time limit, delete), the input
 * bar with its attachments, and the VIP prompt, whose button opens the route [onExportChat] is given (vip).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ChatScreenContent(
    padding: PaddingValues,
    isGroup: Boolean,
    sheetState: SheetState,
    onMultiSelect: (() -> Unit)?,
    uiState: State<ChatUiState>,
    onLoadMore: ((String) -> Unit)?,
    uploadProgress: Boolean,
    networkStatus: State<*>,
    networkModeState: State<*>,
    connectionState: State<*>,
    messageStatus: State<*>,
    viewModel: ChatViewModel,
    typingState: State<*>,
    mediaUrls: State<*>,
    highlightMessageId: State<*>,
    onPinChat: ((String, String) -> Unit)?,
    title: String,
    editingMessageId: State<*>,
    highlightedMessageId: State<*>,
    scrollToMessageId: State<*>,
    onLongPress: ((String) -> Unit)?,
    listState: LazyListState,
    onFileClick: ((String, String, String, String) -> Unit)?,
    onExportChat: ((String) -> Unit)?,
    playbackProgress: MutableFloatState,
    showNewMessageHint: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    pendingMemberRequests: State<*>,
    newMessageCount: MutableState<Int>,
    selectedMessage: State<*>,
    memberNicknames: State<*>,
    isRecording: MutableState<Boolean>,
    recordingDuration: MutableLongState,
    recordAudioPermission: PermissionState,
    context: Context,
    recordingFile: MutableState<File?>,
    mediaRecorder: MutableState<MediaRecorder?>,
    recordingStartTime: MutableLongState,
    showAudioPermissionDialog: MutableState<Boolean>,
    pendingPermission: MutableState<String?>,
    permissionRationale: MutableState<String>,
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    onAttach: (() -> Unit)?,
    cameraPermission: PermissionState,
    cameraImageUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    showCameraPermissionDialog: MutableState<Boolean>,
    onCall: (() -> Unit)?,
    onSend: (String) -> Unit,
    upgradeTitle: MutableState<String>,
    upgradeMessage: MutableState<String>,
    upgradeButtonText: MutableState<String>,
    showUpgradeDialog: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    showPlusMenu: MutableState<Boolean>,
    isUpgradeBlocking: MutableState<Boolean>,
    onBackToDialog: (() -> Unit)?,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    val state = uiState.value
    // An error the jobs set (a media save's answer among them) shows once as a snackbar, then clears.
    LaunchedEffect(state.error) {
        val error = state.error ?: return@LaunchedEffect
        ChatViewModelAccessor(viewModel, 9).invoke()
        coroutineScope.launch { snackbarHostState.showSnackbar(error) }
    }
    Column(Modifier.fillMaxSize().padding(padding)) {
        if (state.isTemporaryChat) TemporaryChatBannerContent(colors, "临时会话", { onBackToDialog?.invoke() })
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                state.isLoading && state.messages.isEmpty() -> ChatLoadingContent()
                state.messages.isEmpty() -> ChatEmptyContent()
                else -> LazyColumn(Modifier.fillMaxSize(), state = listState, reverseLayout = true, contentPadding = PaddingValues(8.dp)) {
                    items(state.messages, key = { it.id }) { message ->
                        ChatMessageRow(message, message.senderId == state.currentUserId, state, viewModel) { onExportChat?.invoke(it) }
                    }
                }
            }
        }
        // The quoted message (回复), which the next text carries (SendTextMessageCoroutine reads the view model's selectedMessageFlow).
        val replyTo = selectedMessage.value as MessageEntity?
        if (replyTo != null) ReplyPreviewBar(replyTo, state.currentUserId) { viewModel.cancelReply() }
        // A voice released to text (松开转文字) opens the transcription editor in place of the input bar: its 语音 sends the
        // voice with the edited text, 文字 the transcription as a text (ChatActionLambda2 1 and 2), × drops it (0).
        val transcription = viewModel.memberRepository.stateFlow.collectAsState().value
        if (transcription.isActive) VoiceTranscribeEditor(
            transcription,
            onClose = { viewModel.cancelVoiceTranscription() },
            onTextChange = { viewModel.updateVoiceTranscription(it) },
            onSendVoice = { viewModel.sendVoiceTranscription() },
            onSendText = { viewModel.retryVoiceTranscription() },
        ) else ChatInputBar(
            inputText = state.inputText,
            enabled = !uploadProgress,
            hasVoicePlugin = 0,
            isEmojiPanelVisible = state.showEmojiPanel,
            isRecording = isRecording.value,
            recordDuration = recordingDuration.longValue,
            // The first commit's input change: typing in a private chat, the @-mention sheet in a group.
            onInputChange = { onInputTextChanged(viewModel, viewModel.isGroupChat, it) },
            onSend = {
                val text = viewModel.uiStateFlow.value.inputText
                if (text.isNotBlank()) {
                    viewModel.sendMessage(text)
                    onSend(text)
                }
            },
            onMoreClick = { showPlusMenu.value = !showPlusMenu.value },
            onEmojiClick = { showPlusMenu.value = false },
            onHideEmojiPanel = { viewModel.resetOverlayFlags() },
            // Hold to talk: the first commit's recording branch (ChatMediaActions 0: the microphone's right, an AAC file).
            onStartRecord = {
                ChatMediaActions(recordAudioPermission, context, recordingFile as MutableState<Any?>, mediaRecorder as MutableState<Any?>,
                    recordingStartTime, isRecording as MutableState<Any?>, showAudioPermissionDialog as MutableState<Any?>,
                    pendingPermission as MutableState<Any?>, permissionRationale as MutableState<Any?>).invoke()
            },
            onStopAndSend = { finishVoiceRecording(mediaRecorder, recordingStartTime, recordingFile, viewModel, isRecording, false) },
            onCancelRecord = { cancelVoiceRecording(mediaRecorder, recordingFile, isRecording) },
            onTranscribeAndEdit = { finishVoiceRecording(mediaRecorder, recordingStartTime, recordingFile, viewModel, isRecording, true) },
        )
        if (showPlusMenu.value) {
            AttachmentPanel(
                hasVoicePlugin = 0,
                onPickImage = {
                    showPlusMenu.value = false
                    imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                },
                onOpenCamera = {
                    showPlusMenu.value = false
                    onAttach?.invoke()
                },
                onPickLocation = {
                    showPlusMenu.value = false
                    onCall?.invoke()
                },
                onDismiss = { showPlusMenu.value = false },
            )
        }
    }
    if (showUpgradeDialog.value) {
        AlertDialog(
            onDismissRequest = { showUpgradeDialog.value = false },
            confirmButton = { TextButton(onClick = { showUpgradeDialog.value = false; onExportChat?.invoke("vip") }) { Text(upgradeButtonText.value) } },
            dismissButton = { TextButton(onClick = { showUpgradeDialog.value = false }) { Text("取消") } },
            title = { Text(upgradeTitle.value) },
            text = { Text(upgradeMessage.value) },
        )
    }
}

/** One message: recalled ones as a notice, others as a bubble (its sender's decoration) with its read state (own) or burn countdown. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChatMessageRow(message: MessageEntity, mine: Boolean, state: ChatUiState, viewModel: ChatViewModel, navigate: (String) -> Unit) {
    if (message.isRecalled) {
        Text(if (mine) "你撤回了一条消息" else "对方撤回了一条消息", fontSize = 12.sp,
            modifier = Modifier.fillMaxWidth().padding(6.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
        return
    }
    // A shown burn-after-read message of the other party gets its timer (BurnTimerManager: 15 s a text, 30 s an image...).
    if (message.burnAfterRead && !mine) LaunchedEffect(message.id) { ChatActionLambda3(viewModel, 6).invoke(message) }
    val menu = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
        Column(horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
            if (!mine && viewModel.isGroupChat) Text(message.senderNickname ?: "", fontSize = 11.sp, color = colors.textSecondary)
            // The bubble wears its sender's decoration (colour and style) as ChatBubbleKt draws it; else the theme's.
            val decoration = if (mine) state.myDecoration else state.otherUserDecoration
            val decorated = decoration?.bubbleColor?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
            val shape = when (decoration?.bubbleStyle) {
                "rounded" -> RoundedCornerShape(20.dp)
                "minimal" -> RoundedCornerShape(16.dp)
                "square" -> RoundedCornerShape(4.dp)
                else -> RoundedCornerShape(12.dp)
            }
            Box(
                Modifier.widthIn(max = 260.dp)
                    .background(decorated ?: if (mine) colors.primary.copy(alpha = 0.15f) else colors.cardBg, shape)
                    .combinedClickable(onClick = { openMessage(message, viewModel) }, onLongClick = { menu.value = true })
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // A location shows as its bubble, whose tap opens the place's preview (a blank address is sent as " ").
                if (message.messageType == "LOCATION") LocationMessageBubble(message.content ?: "", colors.textPrimary) { lat, lng, name, address ->
                    navigate("location_preview/$lat/$lng/${URLEncoder.encode(name, "UTF-8")}/${URLEncoder.encode(address.ifBlank { " " }, "UTF-8")}")
                } else Column {
                    Text(messageText(message), color = colors.textPrimary)
                    // A voice message's text (转文字) shows under it, as VoiceBubbleContent draws a transcript.
                    if (message.id in state.transcribingMessageIds) Text("转写中...", fontSize = 12.sp, color = colors.textSecondary)
                    else message.transcriptionText?.let { Text(it, fontSize = 12.sp, color = colors.textPrimary, maxLines = 3) }
                }
            }
            // The first commit's menu (MessageMenu's MessageActionMenu): 回复 quotes the message in the next text, then copy,
            // forward (forward_picker/{serverId}), voice to text and saving, each behind its VIP check, recall, delete.
            if (menu.value) MessageActionMenu(
                message, mine, viewModel.getMessageActions(message),
                onDismiss = { menu.value = false },
                onCopy = { viewModel.copyMessage(message) },
                onRecall = { viewModel.recallMessage(message) },
                onForward = { navigate("forward_picker/${message.serverId}") },
                onSave = { ChatActionLambda3(viewModel, 3).invoke(message) },
                onDelete = {
                    menu.value = false
                    viewModel.deleteMessage(message)
                },
                onReply = { viewModel.quoteMessage(message.id) },
                onTranscribe = { viewModel.transcribeVoice(message) },
            )
            val countdown = state.burnCountdowns[message.id]
            when {
                countdown != null -> Text("🔥 ${countdown}s", fontSize = 11.sp, color = colors.textSecondary)
                mine && message.status == "FAILED" -> Text("发送失败，点击重发", fontSize = 11.sp, color = colors.statusError,
                    modifier = Modifier.combinedClickable(onClick = { viewModel.resendMessage(message) }))
                mine && !viewModel.isGroupChat -> Text(if (message.status == "READ") "已读" else "未读", fontSize = 11.sp, color = colors.textSecondary)
            }
        }
    }
}

private fun messageText(message: MessageEntity): String = when (message.messageType) {
    "IMAGE" -> "[图片]"
    "VIDEO" -> "[视频]"
    "VOICE" -> "[语音] ${message.mediaDuration ?: 0}\""
    "LOCATION" -> "[位置] ${message.content ?: ""}"
    else -> message.content ?: ""
}

/** A tap plays a voice message, and shows an image or video. */
private fun openMessage(message: MessageEntity, viewModel: ChatViewModel) {
    when (message.messageType) {
        "VOICE" -> viewModel.playVoiceMessage(message)
        "IMAGE" -> viewModel.inputEvents.tryEmit(OpenImageViewer(message.mediaUrl ?: "", message.id))
        "VIDEO" -> viewModel.inputEvents.tryEmit(OpenVideo(message.mediaUrl ?: "", message.id, if (viewModel.uiStateFlow.value.mediaSave) "1" else "0"))
    }
}
