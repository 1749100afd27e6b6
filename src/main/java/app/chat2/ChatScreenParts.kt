package app.chat2

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

/** Releases the chat's voice player when the screen leaves composition. */
class MediaPlayerReleaseEffect(private val player: MediaPlayer) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose { player.release() }
}

/** Releases a recorder still held when the screen leaves composition. */
class RecorderReleaseEffect(private val recorder: MutableState<MediaRecorder?>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        recorder.value?.release()
        recorder.value = null
    }
}

/** A picked or taken image goes out through the first commit's ImageUploadCoroutine (kept, compressed, uploaded, sent). */
internal fun uploadAndSendImage(viewModel: ChatViewModel, resolver: android.content.ContentResolver, uri: Uri, mimeType: String) {
    viewModel.viewModelScope.launch { ImageUploadCoroutine(viewModel, mimeType, resolver, uri)() }
}

/**
 * A picked video: its message is kept locally with the file's address, then uploaded and
 * sent as a failed local message is resent (resendMessage).
 */
internal fun uploadAndSendVideo(viewModel: ChatViewModel, resolver: android.content.ContentResolver, uri: Uri, durationSeconds: Int) =
    sendLocalMedia(viewModel, "VIDEO", uri.toString(), durationSeconds)

/** A recorded voice goes out the same way; its message keeps the file's path, as a voice resend reads it. */
internal fun uploadAndSendVoice(viewModel: ChatViewModel, path: String, durationSeconds: Int) =
    sendLocalMedia(viewModel, "VOICE", path, durationSeconds)

private fun sendLocalMedia(viewModel: ChatViewModel, type: String, mediaUrl: String, duration: Int?) {
    viewModel.viewModelScope.launch {
        val state = viewModel.uiStateFlow.value
        // The local id is its client msgId too: the upload's updateAndSend finds the row by msgId.
        val localId = UUID.randomUUID().toString()
        val message = MessageEntity(localId, msgId = localId, conversationId = viewModel.conversationId, senderId = state.currentUserId,
            receiverId = viewModel.targetUserId, content = null, messageType = type, mediaUrl = mediaUrl, mediaDuration = duration,
            status = "FAILED", createdAt = "")
        viewModel.imRepository.messageDao.insert(message)
        resendMessage(message, viewModel)
    }
}

/** Closes the attachment and emoji panels after a pick. */
fun ChatViewModel.resetOverlayFlags() = uiStateFlow.update { it.copy(showAttachPanel = false, showEmojiPanel = false) }

/**
 * The chat's one-off events: the first commit's chatScrollSuspend hands each to its ChatEffectHandler (snackbars,
 * voice playback, scrolls, the image viewer, the video player, copying, the VIP and real-name prompts).
 */
class ChatEventHandler(
    private val context: Context,
    private val player: MediaPlayer,
    private val listState: LazyListState,
    private val snackbarHostState: SnackbarHostState,
    private val playingAudioUrl: MutableState<String?>,
    private val viewerImageUrl: MutableState<String?>,
    private val viewerMessageId: MutableState<String?>,
    private val showNewMessageHint: MutableState<Boolean>,
    private val upgradeTitle: MutableState<String>,
    private val upgradeMessage: MutableState<String>,
    private val upgradeButtonText: MutableState<String>,
    private val showUpgradeDialog: MutableState<Boolean>,
    private val isUpgradeBlocking: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
    private val onLocationClick: (() -> Unit)?,
    private val onBack: () -> Unit,
    private val onVideoClick: ((String, String, String) -> Unit)?,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) = chatScrollSuspend(context, player, listState, snackbarHostState,
        playingAudioUrl, viewerImageUrl, viewerMessageId, showNewMessageHint, upgradeTitle, upgradeMessage, upgradeButtonText,
        showUpgradeDialog, isUpgradeBlocking, viewModel, onLocationClick, onBack, onVideoClick, scope)
}

/** A video handed back by the chat camera goes out with its duration in seconds; then the screen's callback clears it. */
class VideoSendEffect(
    private val videoUri: Uri?,
    private val onSent: () -> Unit,
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val durationSeconds: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = videoUri ?: return
        uploadAndSendVideo(viewModel, context.contentResolver, uri, durationSeconds)
        onSent()
    }
}

/** A place handed back by the location picker goes out as a location message; then the screen's callback clears it. */
class LocationSendLambda(
    private val latitude: Double,
    private val name: String,
    private val onSent: () -> Unit,
    private val viewModel: ChatViewModel,
    private val longitude: Double,
    private val address: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (latitude == 0.0 && longitude == 0.0) return
        viewModel.SendLocationCoroutine(latitude, longitude, name, address, viewModel.uiStateFlow.value.isGroupBurn)
        onSent()
    }
}

/** Opens the chat at a message (a search result): scrolls to it, then the screen's callback clears the target. */
class ScrollToMessageCoroutine(
    private val messageId: String?,
    private val onDone: () -> Unit,
    private val listState: LazyListState,
    private val viewModel: ChatViewModel,
    private val uiState: State<ChatUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = messageId ?: return
        val index = uiState.value.messages.indexOfFirst { it.id == id || it.msgId == id }
        if (index < 0) return
        viewModel.highlightedMessageId = id
        listState.animateScrollToItem(index)
        onDone()
    }
}

/** Closing the image viewer forgets the image and its message. */
class ImageViewerDismissAction(
    private val viewerMessageId: MutableState<String?>,
    private val viewModel: ChatViewModel,
    private val viewerImageUrl: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        viewerMessageId.value = null
        viewerImageUrl.value = null
    }
}

/**
 * The image viewer's and the menu's 保存: the first commit's PermissionResultHandler (its message-first form) saves
 * the media the chat allows (SelfBubbleStyle) and offers VIP where it is limited.
 */
internal typealias SaveImageToGallery = PermissionResultHandler

/** An @mention of the user in a group chat: the message to jump to. */
data class MentionNotification(val msgId: String)

/** The group chat's banner party: the group's first party that is pending or running (PendingPartyLoader). */
class GetPartyDetailContinuation(
    private val partyId: Long?,
    private val context: Context,
    private val viewModel: ChatViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.isGroupChat && partyId == null) PendingPartyLoader(viewModel.sessionController).load()
    }
}
