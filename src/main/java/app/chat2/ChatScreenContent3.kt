package app.chat2

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.data.remote.model.GroupPartyItem
import com.alderex.ui.im.ChatViewModel
import app.compose.widgets.CacheStatusBar
import app.compose.widgets.ChatConnectionStatus
import app.compose.widgets.OfflineBanner
import app.source.DataSource
import app.coroutine.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.WhereDrunkColors.LocalThemeColors
import app.websocket.ConnectionState
import app.websocket.DisconnectReason
import app.composables.IntentLauncher
import vip.VipUpgradeDialog
import java.io.File

/**
 * 聊天页面的主体内容：状态提示、消息列表、输入区域以及各类弹窗。
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
class ChatScreenContent3(
    val isGroup: Boolean,
    val sheetState: SheetState,
    val onOpenVip: () -> Unit,
    val uiState: State<ChatUiState>,
    val onNavigate: (String) -> Unit,
    val blockState: BlockState,
    val isOffline: State<Boolean>,
    val dataSource: State<DataSource>,
    val isConnected: State<ConnectionState>,
    val isReconnecting: State<DisconnectReason?>,
    val viewModel: ChatViewModel,
    val isSyncing: State<Boolean>,
    val partyBannerDismissed: State<Boolean>,
    val activeParty: State<GroupPartyItem?>,
    val onAddFriend: (String, ChatViewModel) -> Unit,
    val conversationId: String,
    val removedByFriendFlag: State<Boolean>,
    val disbandedFlag: State<Boolean>,
    val memberLeftFlag: State<Boolean>,
    val onMentionPick: ((String) -> Unit)?,
    val listHeightState: LazyListState,
    val onListAction: ((String, String, String, String) -> Unit)?,
    val onScroll: ((String) -> Unit)?,
    val scrollFlag: MutableFloatState,
    val hasNewMessages: MutableState<Boolean>,
    val scope: CoroutineScope,
    val hasUnreadMention: State<Boolean>,
    val newMessageCount: MutableState<Int>,
    val replyMessageState: State<MessageEntity?>,
    val voiceTranscription: State<TranscribeEditState>,
    val isRecording: MutableState<Boolean>,
    val recordingDuration: MutableLongState,
    val audioPermission: PermissionState,
    val context: Context,
    val recordingFile: MutableState<File?>,
    val mediaRecorder: MutableState<MediaRecorder?>,
    val recordingStartTime: MutableLongState,
    val showPermissionRationale: MutableState<Boolean>,
    val permissionTitle: MutableState<String?>,
    val permissionMessage: MutableState<String>,
    val imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    val onCameraCapture: () -> Unit,
    val cameraPermission: PermissionState,
    val cameraImageUri: MutableState<Uri?>,
    val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    val cameraPermissionRequested: MutableState<Boolean>,
    val onPickFile: () -> Unit,
    val onForward: (MessageEntity) -> Unit,
    val vipTitle: MutableState<String>,
    val vipMessage: MutableState<String>,
    val vipFeature: MutableState<String>,
    val showVipDialog: MutableState<Boolean>,
    val snackbarHostState: SnackbarHostState,
    val showDeleteDialog: MutableState<Boolean>,
    val showConfirmDialog: MutableState<Boolean>,
    val onConfirm: () -> Unit
) {
    @Composable
    fun Content(padding: PaddingValues) {
        val themeColors = LocalThemeColors.current
        val decoration = uiState.value.myDecoration
        val chatTheme = decoration?.chatBackground
        // Only these four decoration keys map to fixed colors. A null decoration or any other key
        // falls back to the theme background.
        val bgColor = when (chatTheme) {
            "forest" -> Color(0xFFE8F5E9)
            "dark" -> Color(0xFF1A1A2E)
            "warm" -> Color(0xFFFFF3E0)
            "ocean" -> Color(0xFFE0F7FA)
            else -> themeColors.background
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor)
                .padding(padding)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The offline banner stays hidden while a refresh is running, even if isOffline is
            // true.
            OfflineBanner(
                isOffline.value && !uiState.value.isLoading,
                dataSource.value == DataSource.CACHE
            )
            ChatConnectionStatus(
                isConnected.value,
                isReconnecting.value,
                { viewModel.retryConnection() }
            )
            if (isSyncing.value) {
                ChatSyncBanner()
            }
            if (dataSource.value == DataSource.CACHE) {
                CacheStatusBar(null)
            }

            if (isGroup) {
                // Once the banner is dismissed, a null party is passed instead of the active one.
                val party = if (partyBannerDismissed.value) null else activeParty.value
                // Keyed on onNavigate, so the click lambda keeps the same identity across
                // recompositions until onNavigate itself changes.
                val onPartyClick = remember(onNavigate) { { route: String -> onNavigate(route) } }
                GroupActivePartyBanner(
                    party,
                    onPartyClick,
                    { viewModel.dismissPartyBanner() }
                )
            }

            if (!isGroup && uiState.value.isTemporaryChat) {
                TemporaryChatBanner(
                    uiState.value.strangerNotice,
                    { onAddFriend(conversationId, viewModel) }
                )
            }

            // The top warning applies only to one-to-one chats with a non-stranger; strangers get
            // StrangerChatBanner instead. Removal by the friend takes precedence over either block
            // state, and with no flag set the result is null and nothing is drawn.
            val message: String? = if (!isGroup && !uiState.value.isTemporaryChat) {
                when {
                    removedByFriendFlag.value -> "对方已将您从酒友列表中移除"
                    blockState == BlockState.BLOCKED_BY_ME -> "你已将对方加入黑名单，解除后可继续聊天"
                    blockState == BlockState.BLOCKED_ME -> "你们当前无法互动"
                    else -> null
                }
            } else {
                null
            }

            if (message != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.statusWarning.copy(alpha = 0.15f))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = message,
                        color = themeColors.statusWarning,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The disbanded and member-left banners are independent, so both can show at once.
            if (isGroup && disbandedFlag.value) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.statusWarning.copy(alpha = 0.15f))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "该群已被解散",
                        color = themeColors.statusWarning,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            if (isGroup && memberLeftFlag.value) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.statusWarning.copy(alpha = 0.15f))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "你已不在该群聊中",
                        color = themeColors.statusWarning,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // weight(1f) gives the message area all height left over by the banners and the bottom
            // bar. Together with imePadding on the Column, this keeps the input bar above the
            // keyboard.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Loading takes precedence over everything else. The error screen appears only
                // when there are no messages to show, so an error with cached messages still
                // renders the list.
                when {
                    uiState.value.isLoading -> {
                        ChatLoadingContent()
                    }
                    uiState.value.error != null && uiState.value.messages.isEmpty() -> {
                        ChatErrorContent(
                            uiState.value.error ?: "未知错误",
                            { viewModel.loadMessages() }
                        )
                    }
                    else -> {
                        // When showEmptyState is true, the empty view replaces the list even if
                        // messages is not empty.
                        if (!uiState.value.showEmptyState) {
                            MessageList(
                                uiState.value.messages,
                                uiState.value.currentUserId,
                                uiState.value.playingVoiceId,
                                uiState.value.burnCountdowns,
                                uiState.value.currentUserAvatar,
                                scrollFlag.floatValue,
                                uiState.value.isLoadingMore,
                                listHeightState,
                                { viewModel.showMessageMenu(it) },
                                { viewModel.inputEvents.tryEmit(OpenImageViewer(it.mediaUrl ?: "", it.id)) },
                                { viewModel.playVoiceMessage(it) },
                                { message -> scope.launch { MediaAccessCheckCoroutine(message, viewModel)() } },
                                { ChatActionLambda3(viewModel, 6).invoke(it) },
                                { viewModel.markMessageRead(it) },
                                { viewModel.resendMessage(it) },
                                onListAction,
                                onNavigate,
                                onScroll,
                                if (isGroup) onMentionPick else null,
                                uiState.value.myDecoration,
                                uiState.value.otherUserDecoration,
                                uiState.value.transcribingMessageIds,
                                { viewModel.startReply(it) },
                                viewModel.highlightedMessageId,
                                { viewModel.clearHighlight() },
                                uiState.value.messageFailReasons
                            )
                        } else {
                            ChatEmptyContent()
                        }
                    }
                }

                // The new-message pill needs the message list itself to be on screen, not loading,
                // empty or the empty-state view. Clicking it clears hasNewMessages before
                // scrolling, so the pill disappears at once. It scrolls to index 0, the same
                // position that hasScrolledUp treats as not scrolled up.
                if (!uiState.value.isLoading && uiState.value.messages.isNotEmpty() &&
                    !uiState.value.showEmptyState && hasNewMessages.value
                ) {
                    Surface(
                        onClick = {
                            hasNewMessages.value = false
                            scope.launch { listHeightState.animateScrollToItem(0) }
                        },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 8.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = themeColors.primary.copy(alpha = 0.15f),
                        shadowElevation = 4.dp
                    ) {
                        NewMessageHint(themeColors)
                    }
                }

                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 64.dp)
                ) {
                    // Calling AnimatedVisibility by its full package name selects the plain,
                    // non-extension overload. Inside this Box the outer Column's ColumnScope is
                    // still an implicit receiver, and the scoped ColumnScope.AnimatedVisibility
                    // cannot be called through it from a nested scope. The same applies to the
                    // scroll button below.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isGroup &&
                            hasUnreadMention.value &&
                            !uiState.value.isLoading &&
                            uiState.value.messages.isNotEmpty() &&
                            !uiState.value.showEmptyState,
                        enter = fadeIn(tween(200)) + slideInVertically(tween(200)) { it },
                        exit = fadeOut(tween(200)) + slideOutVertically(tween(200)) { it }
                    ) {
                        MentionJumpButton(themeColors) { viewModel.jumpToUnreadMention() }
                    }
                }

                // derivedStateOf turns the scroll index into a boolean, so this part only
                // recomposes when the list crosses index 0, not on every scrolled item.
                val hasScrolledUp by remember {
                    derivedStateOf { listHeightState.firstVisibleItemIndex > 0 }
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 12.dp)
                ) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !uiState.value.isLoading &&
                            uiState.value.messages.isNotEmpty() &&
                            !uiState.value.showEmptyState &&
                            hasScrolledUp,
                        enter = fadeIn() + scaleIn(
                            initialScale = 0.8f,
                            transformOrigin = TransformOrigin(1f, 1f)
                        ),
                        exit = fadeOut() + scaleOut(
                            targetScale = 0.8f,
                            transformOrigin = TransformOrigin(1f, 1f)
                        )
                    ) {
                        ChatScrollButton(
                            themeColors,
                            scope,
                            listHeightState,
                            hasNewMessages,
                            newMessageCount
                        )(this)
                    }
                }
            }

            replyMessageState.value?.let { replyMessage ->
                ReplyPreviewBar(
                    replyMessage,
                    uiState.value.currentUserId,
                    { viewModel.cancelReply() }
                )
            }

            // The bottom area shows exactly one thing, in this priority order: the re-add button
            // for a removed friend, then the block notice, then the group disbanded or left
            // notice, and otherwise the input bar. Changing the order of these branches changes
            // which one wins when several flags are set.
            if (!isGroup && removedByFriendFlag.value && !uiState.value.isTemporaryChat) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.surface)
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Button(
                        onClick = { onAddFriend(conversationId, viewModel) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        shape = RoundedCornerShape(22.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = themeColors.primary,
                            contentColor = themeColors.textOnPrimary
                        )
                    ) {
                        Text("重新添加")
                    }
                }
            } else if (!isGroup && blockState != BlockState.NONE) {
                // This when has no else branch, so it must list every BlockState value. The NONE
                // arm can never be reached here because the enclosing branch already requires
                // blockState != NONE.
                val blockedText = when (blockState) {
                    BlockState.NONE -> ""
                    BlockState.BLOCKED_BY_ME -> "已加入黑名单，解除后可继续聊天"
                    BlockState.BLOCKED_ME -> "你们当前无法互动"
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.surface)
                        .padding(horizontal = 24.dp, vertical = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = blockedText,
                        color = themeColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else if (isGroup && (disbandedFlag.value || memberLeftFlag.value)) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(themeColors.cardBg)
                        .padding(horizontal = 24.dp, vertical = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // When both flags are set, the left-group text wins over the disbanded text.
                    Text(
                        text = if (memberLeftFlag.value) "你已不在该群聊中，无法发送消息" else "群聊已解散，无法发送消息",
                        color = themeColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            } else {
                val keyboardController = LocalSoftwareKeyboardController.current
                if (voiceTranscription.value.isActive) {
                    VoiceTranscribeEditor(
                        voiceTranscription.value,
                        { viewModel.cancelVoiceTranscription() },
                        { viewModel.updateVoiceTranscription(it) },
                        { viewModel.sendVoiceTranscription() },
                        { viewModel.retryVoiceTranscription() }
                    )
                } else {
                    ChatInputBar(
                        uiState.value.inputText,
                        !uiState.value.isUploading,
                        if (isGroup) 3 else uiState.value.friendLevel,
                        !isGroup && uiState.value.isTemporaryChat,
                        uiState.value.showEmojiPanel,
                        isGroup,
                        isRecording.value,
                        recordingDuration.longValue,
                        { onInputTextChanged(viewModel, isGroup, it) },
                        { viewModel.sendMessage(uiState.value.inputText) },
                        // ChatInputBar's 更多 first, then its emoji button.
                        {
                            // This reads the panel state before the toggle below. The keyboard is
                            // only hidden when the panel is about to open, and is left alone when
                            // the panel is closing.
                            if (!uiState.value.showAttachPanel) {
                                keyboardController?.hide()
                            }
                            viewModel.toggleAttachmentPanel()
                        },
                        { viewModel.toggleEmojiPanel() },
                        { viewModel.toggleVoiceInput() },
                        {
                            startVoiceRecording(
                                audioPermission,
                                context,
                                recordingFile,
                                mediaRecorder,
                                recordingStartTime,
                                isRecording,
                                showPermissionRationale,
                                permissionTitle,
                                permissionMessage
                            )
                        },
                        {
                            // This call and the one further down differ only in the final flag
                            // they pass.
                            finishVoiceRecording(
                                mediaRecorder,
                                recordingStartTime,
                                recordingFile,
                                viewModel,
                                isRecording,
                                false
                            )
                        },
                        remember { { cancelVoiceRecording(mediaRecorder, recordingFile, isRecording) } },
                        {
                            finishVoiceRecording(
                                mediaRecorder,
                                recordingStartTime,
                                recordingFile,
                                viewModel,
                                isRecording,
                                true
                            )
                        }
                    )
                }
            }

            AnimatedVisibility(
                visible = uiState.value.showEmojiPanel,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                EmojiPanel { viewModel.insertEmoji(it) }
            }

            if (uiState.value.showAttachPanel) {
                AttachmentPanel(
                    if (isGroup) 3 else uiState.value.friendLevel,
                    {
                        // The attachment panel is hidden before the system picker, the camera or
                        // the file picker is launched.
                        viewModel.hideAttachmentPanel()
                        imagePickerLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    },
                    {
                        viewModel.hideAttachmentPanel()
                        takePhoto(
                            viewModel,
                            onCameraCapture,
                            cameraPermission,
                            context,
                            cameraImageUri,
                            cameraLauncher,
                            cameraPermissionRequested,
                            permissionTitle,
                            permissionMessage
                        )
                    },
                    {
                        viewModel.hideAttachmentPanel()
                        onPickFile()
                    },
                    { viewModel.hideAttachmentPanel() }
                )
            }
        }

        // The message menu and the dialogs below are placed outside the Column, so they are not
        // laid out inside the chat column.
        if (uiState.value.showMessageMenu) {
            val selected = uiState.value.selectedMessage
            // The menu is drawn only when a message is actually selected. With showMessageMenu set
            // and no selection, nothing appears.
            if (selected != null) {
                // A message counts as the user's own only if it was sent by the current user and
                // is neither recalled nor burn-after-read. Such recalled or burn-after-read
                // messages are therefore passed as not own.
                val isOwnMessage = selected.senderId == uiState.value.currentUserId &&
                    !selected.isRecalled && !selected.burnAfterRead
                MessageActionMenu(
                    selected,
                    isOwnMessage,
                    viewModel.getMessageActions(selected),
                    isGroup && uiState.value.isGroupBurn,
                    { viewModel.dismissMessageMenu() },
                    { viewModel.copyMessage(selected) },
                    { viewModel.recallMessage(selected) },
                    {
                        viewModel.dismissMessageMenu()
                        onForward(selected)
                    },
                    {
                        SaveImageToGallery(
                            selected,
                            scope,
                            viewModel,
                            uiState,
                            vipTitle,
                            vipMessage,
                            vipFeature,
                            showVipDialog,
                            snackbarHostState
                        )(viewModel.mapMessage(selected))
                    },
                    remember { { showDeleteDialog.value = true } },
                    { viewModel.quoteMessage(selected.id) },
                    uiState.value.myVipLevel > 0,
                    if (selected.messageType == "VOICE" && !selected.burnAfterRead) {
                        { viewModel.transcribeVoice(selected) }
                    } else {
                        null
                    }
                )
            }
        }

        if (uiState.value.showMentionPicker && isGroup) {
            CommonUtils.showMentionPicker(
                sheetState,
                uiState.value.groupMembers.filter { it.userId != uiState.value.currentUserId },
                isLoading = uiState.value.groupMembersLoading,
                hasError = uiState.value.groupMembersLoadFailed,
                onDismiss = { viewModel.dismissMentionSheet() },
                onRetry = { viewModel.loadMoreMembers() },
                onMemberSelected = { MentionOrImagePickCallback(viewModel, context)(it) }
            )
        }

        // Empty strings fall back to the default VIP title and message. The feature string is
        // passed through unchanged.
        if (showVipDialog.value) {
            VipUpgradeDialog(
                vipTitle.value.ifEmpty { "升级 VIP" },
                vipMessage.value.ifEmpty { "开通VIP解锁更多功能" },
                vipFeature.value,
                remember(onOpenVip) {
                    {
                        // The dialog flag is cleared before onOpenVip runs.
                        showVipDialog.value = false
                        onOpenVip()
                    }
                },
                remember { { showVipDialog.value = false } }
            )
        }

        if (showConfirmDialog.value) {
            AlertDialog(
                onDismissRequest = remember { { showConfirmDialog.value = false } },
                confirmButton = {
                    TextButton(onClick = {
                        showConfirmDialog.value = false
                        onConfirm()
                    }) {
                        Text("确定")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showConfirmDialog.value = false }) {
                        Text("取消")
                    }
                },
                title = { Text("提示") },
                text = { Text("确定要继续吗？") }
            )
        }

        // The permission dialog is shown exactly while permissionTitle is non-null. The title is
        // copied into a local so the title Text receives a non-null String. Every way out of the
        // dialog clears the title and resets the message to an empty string.
        val permissionDialogTitle = permissionTitle.value
        if (permissionDialogTitle != null) {
            AlertDialog(
                onDismissRequest = remember {
                    {
                        permissionTitle.value = null
                        permissionMessage.value = ""
                    }
                },
                confirmButton = {
                    TextButton(onClick = {
                        permissionTitle.value = null
                        permissionMessage.value = ""
                        IntentLauncher(context, 10).invoke()
                    }) {
                        Text("去设置")
                    }
                },
                dismissButton = {
                    TextButton(onClick = {
                        permissionTitle.value = null
                        permissionMessage.value = ""
                    }) {
                        Text("取消")
                    }
                },
                title = { Text(permissionDialogTitle) },
                text = { Text(permissionMessage.value) }
            )
        }

        if (showDeleteDialog.value) {
            // The delete dialog acts on the selected message captured in pending. Confirming
            // deletes it first, then closes the dialog.
            val pending = uiState.value.selectedMessage
            if (pending != null) {
                DeleteMessageDialog(
                    {
                        viewModel.deleteMessage(pending)
                        showDeleteDialog.value = false
                    },
                    remember { { showDeleteDialog.value = false } }
                )
            }
        }
    }
}
