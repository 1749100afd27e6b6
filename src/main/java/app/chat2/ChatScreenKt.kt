package app.chat2

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.alderex.data.remote.model.PartyInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.WhereDrunkColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.alderex.ui.im.ChatViewModel
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.GroupPartyItem
import app.source.DataSource
import app.websocket.ConnectionState
import app.websocket.DisconnectReason
import java.io.File
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ChatScreen(
    title: String = "",
    isGroup: Boolean = false,
    onBack: () -> Unit = {},
    onSend: (String) -> Unit = {},
    onAttach: (() -> Unit)? = null,
    onCall: (() -> Unit)? = null,
    avatarUri: Uri? = null,
    backgroundUri: Uri? = null,
    unreadCount: Int = 0,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    draftText: String = "",
    address: String = "",
    onGroupSettings: () -> Unit = {},
    onEmojiClick: () -> Unit = {},
    onVoiceClick: () -> Unit = {},
    onImageClick: ((String) -> Unit)? = null,
    onVideoClick: ((String, String, String) -> Unit)? = null,
    onFileClick: ((String, String, String, String) -> Unit)? = null,
    onLocationClick: (() -> Unit)? = null,
    onLoadMore: ((String) -> Unit)? = null,
    onLongPress: ((String) -> Unit)? = null,
    initialScrollId: String? = null,
    onForward: () -> Unit = {},
    onMultiSelect: (() -> Unit)? = null,
    onExportChat: ((String) -> Unit)? = null,
    onPinChat: ((String, String) -> Unit)? = null,
    onBackToDialog: (() -> Unit)? = null,
    viewModel: ChatViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val networkStatus = viewModel.networkStatus.collectAsState()
    val connectionState = viewModel.connectionState.collectAsState()
    val messageStatus = viewModel.messageStatus.collectAsState()
    val typingState = viewModel.typingState.collectAsState()
    val networkModeState = viewModel.networkModeState.collectAsState()
    val selectedMessage = viewModel.selectedMessageState.collectAsState()
    // The group's running party (the session's errorState), shown in the party banner.
    val partyState = viewModel.getSessionController().errorState.collectAsState()
    val activeParty = remember { derivedStateOf { partyState.value as? GroupPartyItem } }
    val mediaUrls = viewModel.getSessionController().mediaUrls.collectAsState()
    val mentionState = viewModel.getGroupController().mentionNotification.collectAsState()
    val hasUnreadMention = remember { derivedStateOf { mentionState.value != null } }
    // The friend removed me, the group was dissolved, I was removed from it.
    val removedByFriend = viewModel.getSessionController().readState.collectAsState()
    // This is read from the current state rather than collected separately. It stays current
    // because reading uiState.value here recomposes the screen on every state change.
    val blockState = uiState.value.friendBlockState
    val groupDissolved = viewModel.getSessionController().groupDissolved.collectAsState()
    val kickedFromGroup = viewModel.getSessionController().kickedFromGroup.collectAsState()
    val voiceTranscription = viewModel.getMemberRepository().stateFlow.collectAsState()
    // The connection strip's reason; the dispatcher's error state carries one only when the socket gave it.
    val disconnectReason = remember { derivedStateOf { messageStatus.value as? DisconnectReason } }

    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val showPlusMenu = remember { mutableStateOf(false) }
    val showUpgradeDialog = remember { mutableStateOf(false) }
    val upgradeTitle = remember { mutableStateOf("") }
    val upgradeMessage = remember { mutableStateOf("") }
    // This is only the starting label. The event handler and the save action both receive this
    // state and may replace it, together with the title and message.
    val upgradeButtonText = remember { mutableStateOf("去升级") }
    val isUpgradeBlocking = remember { mutableStateOf(false) }
    val pendingPermission = remember { mutableStateOf<String?>(null) }
    val permissionRationale = remember { mutableStateOf("") }
    val showNewMessageHint = remember { mutableStateOf(false) }
    val lastMessageCount = remember { mutableStateOf(0) }
    val newMessageCount = remember { mutableStateOf(0) }

    // With the partial state skipped, the sheet is either hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Image shown in the full-screen viewer and the message it belongs to
    val viewerImageUrl = remember { mutableStateOf<String?>(null) }
    val viewerMessageId = remember { mutableStateOf<String?>(null) }

    // One player serves the whole screen and survives recompositions. It must not be touched after
    // the release effect below has run.
    val player = remember { MediaPlayer() }
    val playingAudioUrl = remember { mutableStateOf<String?>(null) }
    val playbackProgress = remember { mutableFloatStateOf(0.0f) }

    // Keyed on the playing URL. Switching tracks or clearing the URL cancels the old poller and
    // starts a new one. A new poller object is built on each recomposition, but it is only used
    // when the key changes.
    LaunchedEffect(playingAudioUrl.value) { PlaybackProgressPoller(player, playingAudioUrl, playbackProgress) }
    // Keyed on Unit, so the player is released once, when the screen leaves composition, never on
    // recomposition.
    DisposableEffect(Unit, MediaPlayerReleaseEffect(player))

    val isRecording = remember { mutableStateOf(false) }
    val recordingDuration = remember { mutableLongStateOf(0L) }
    val mediaRecorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val recordingFile = remember { mutableStateOf<File?>(null) }
    val recordingStartTime = remember { mutableLongStateOf(0L) }

    val recordingTimer = remember { RecordingTimerCoroutine(isRecording, recordingDuration) }
    // Restarts when recording starts or stops, so a timer from an earlier recording does not keep
    // counting.
    LaunchedEffect(isRecording.value) { recordingTimer.tick() }

    val recorderRelease = remember { RecorderReleaseEffect(mediaRecorder) }
    // Runs once on leaving composition and acts on whatever recorder mediaRecorder holds at that
    // moment.
    DisposableEffect(Unit, recorderRelease)

    val recordAudioPermission = rememberPermissionState("android.permission.RECORD_AUDIO")
    val cameraPermission = rememberPermissionState("android.permission.CAMERA")

    val showAudioPermissionDialog = remember { mutableStateOf(false) }
    val showCameraPermissionDialog = remember { mutableStateOf(false) }

    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), MentionOrImagePickCallback(context, viewModel))

    val cameraImageUri = remember { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
        MediaLauncherCallback(cameraImageUri, viewModel, context)
    )

    val videoCaptureUri = remember { mutableStateOf<Uri?>(null) }
    rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo(), MediaLauncherCallback(videoCaptureUri, context, viewModel))

    // Keyed on Unit, so the handler starts once. It keeps the callbacks and states it was built
    // with on the first composition, and later changes to onBack, onLocationClick or onVideoClick
    // do not reach it.
    LaunchedEffect(
        Unit,
        ChatEventHandler(
            context,
            player,
            listState,
            snackbarHostState,
            playingAudioUrl,
            viewerImageUrl,
            viewerMessageId,
            showNewMessageHint,
            upgradeTitle,
            upgradeMessage,
            upgradeButtonText,
            showUpgradeDialog,
            isUpgradeBlocking,
            viewModel,
            onLocationClick,
            onBack,
            onVideoClick,
            coroutineScope
        )
    )

    // An answer a job leaves in the chat's error (a media save's among them) shows once as a snackbar, then clears;
    // with no message loaded, the body shows it with its retry instead.
    val chatError = uiState.value.error
    LaunchedEffect(chatError) {
        if (chatError != null && uiState.value.messages.isNotEmpty()) {
            ChatViewModelAccessor(viewModel, 9).invoke()
            snackbarHostState.showSnackbar(chatError)
        }
    }

    // derivedStateOf limits recomposition to changes in the predicate's result, not every change
    // in scroll offset.
    val reachedTop = remember { derivedStateOf(LazyListScrollPredicate(listState, 3)) }
    // Restarts each time the reached-top result flips, in either direction. The effect body
    // decides whether anything is loaded.
    LaunchedEffect(reachedTop.value, block = LoadMoreEffect(viewModel, reachedTop, uiState, null) as suspend CoroutineScope.() -> Unit)

    // Rebuilt only when uiState or listState change identity, so it keeps writing to the same
    // remembered counter and hint states.
    val autoScroll = remember(uiState, listState) {
        ListAutoScrollEffect(listState, uiState, lastMessageCount, showNewMessageHint, newMessageCount)
    }
    // Keyed on the message count. It reruns when messages are added or removed, but not when an
    // existing message changes in place.
    LaunchedEffect(uiState.value.messages.size) { autoScroll.scroll() }

    val scrollObserver = remember(listState) {
        ListScrollObserver(listState, newMessageCount, showNewMessageHint)
    }
    // Starts once and runs until the screen leaves composition.
    LaunchedEffect(Unit, scrollObserver)

    // Each of these effects reruns only when its keyed inputs change. The callbacks passed
    // alongside are not keys.
    LaunchedEffect(avatarUri, block = ImageSendLambda(avatarUri, onGroupSettings, viewModel, context, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(backgroundUri, VideoSendEffect(backgroundUri, onEmojiClick, viewModel, context, unreadCount))
    // address is passed in but is not a key, so a change to address alone does not rerun the
    // effect.
    LaunchedEffect(
        latitude,
        longitude,
        draftText,
        LocationSendLambda(latitude, draftText, onVoiceClick, viewModel, longitude, address)
    )
    // Reruns only when initialScrollId changes, so a given target is handled once per value.
    LaunchedEffect(
        initialScrollId,
        ScrollToMessageCoroutine(initialScrollId, onForward, listState, viewModel, uiState)
    )

    // The mention flow is collected only while isGroup is true. If isGroup changes, this
    // collection and its effect enter or leave composition with it.
    if (isGroup) {
        val mentionNotification = viewModel.getGroupController().mentionNotification.collectAsState()
        LaunchedEffect(
            mentionNotification.value,
        ) { MentionSnackbarCoroutine(snackbarHostState, coroutineScope, viewModel, mentionNotification, uiState, listState)() }
    }

    val partyId = (viewModel.getSessionController().errorState.collectAsState().value as PartyInfo?)?.id
    // Reruns whenever partyId in the state changes.
    LaunchedEffect(partyId, GetPartyDetailContinuation(partyId, context, viewModel))

    Scaffold(
        topBar = {
            ChatHeader(title, isGroup, viewModel, onImageClick, onLongPress, onBack, uiState)
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        content = { padding ->
            ChatScreenContent3(
                isGroup,
                sheetState,
                { onMultiSelect?.invoke() },
                uiState,
                { onLoadMore?.invoke(it) },
                blockState,
                networkStatus as State<Boolean>,
                networkModeState as State<DataSource>,
                connectionState as State<ConnectionState>,
                disconnectReason,
                viewModel,
                typingState as State<Boolean>,
                mediaUrls,
                activeParty,
                { _, chat -> onPinChat?.invoke(chat.conversationId, chat.targetUserId.toString()) },
                title,
                removedByFriend,
                groupDissolved,
                kickedFromGroup,
                onLongPress,
                listState,
                onFileClick,
                onExportChat,
                playbackProgress,
                showNewMessageHint,
                coroutineScope,
                hasUnreadMention,
                newMessageCount,
                selectedMessage as State<MessageEntity?>,
                voiceTranscription,
                isRecording,
                recordingDuration,
                recordAudioPermission,
                context,
                recordingFile,
                mediaRecorder,
                recordingStartTime,
                showAudioPermissionDialog,
                pendingPermission,
                permissionRationale,
                imagePickerLauncher,
                { onAttach?.invoke() },
                cameraPermission,
                cameraImageUri,
                cameraLauncher,
                showCameraPermissionDialog,
                { onCall?.invoke() },
                { onSend(it.serverId.toString()) },
                upgradeTitle,
                upgradeMessage,
                upgradeButtonText,
                showUpgradeDialog,
                snackbarHostState,
                showPlusMenu,
                isUpgradeBlocking,
                { onBackToDialog?.invoke() }
            ).Content(padding)
        }
    )

    val imageUrl = viewerImageUrl.value
    if (imageUrl != null) {
        val messageId = viewerMessageId.value
        // The message may no longer be in the loaded list. Then entity, its originalUrl and the
        // preview info are all null, and the viewer shows imageUrl alone.
        val entity = if (messageId != null) {
            uiState.value.messages.firstOrNull { it.id == messageId }
        } else {
            null
        }
        val previewInfo = if (entity != null) viewModel.mapMessage(entity) else null
        ImageViewerDialog(
            imageUrl,
            entity?.originalUrl,
            previewInfo,
            ImageViewerDismissAction(viewerMessageId, viewModel, viewerImageUrl),
            SaveImageToGallery(
                entity,
                coroutineScope,
                viewModel,
                uiState,
                upgradeTitle,
                upgradeMessage,
                upgradeButtonText,
                showUpgradeDialog,
                snackbarHostState
            )
        )
    }
}

@Composable
fun ChatSyncBanner() {
    // The strip background is the theme primary at 12% alpha.
    val colors = WhereDrunkColors.LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.primary.copy(alpha = 0.12f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The small indicator and thin stroke keep it in line with the 12sp label beside it.
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            color = colors.primary,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "正在同步历史消息...",
            color = colors.primary,
            fontSize = 12.sp
        )
    }
}

@Composable
fun TemporaryChatBanner(text: String, onClick: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // The banner surface is the theme primary at 10% alpha.
    Surface(color = colors.primary.copy(alpha = 0.1f)) {
        TemporaryChatBannerContent(colors, text, onClick)
    }
}
