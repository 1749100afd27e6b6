/*
 * Carries out one-shot chat UI effects: handle takes a ChatAction and turns it into a snackbar, a
 * clipboard write, voice playback on the shared MediaPlayer, a video launch, a list scroll or a
 * write to one of the Compose MutableState holders passed in. The caller owns those holders, so
 * the handler only writes them and the screen reacts on recomposition. The voice and video
 * branches also work with the view model's burn timers, pausing, resuming or starting a burn
 * around playback. Several branches return only after a snackbar is dismissed or a scroll
 * animation ends, so a caller that awaits handle processes events one after another.
 */
package app.chat2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatEffectHandler(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val mediaPlayer: MediaPlayer,
    private val viewModel: ChatViewModel,
    private val onVideoClick: ((String, String, String) -> Unit)?,
    private val listState: LazyListState,
    private val onSuccess: (() -> Unit)?,
    private val onFallback: () -> Unit,
    private val scope: CoroutineScope,
    private val playingMessageId: MutableState<String?>,
    private val previewUrl: MutableState<String?>,
    private val previewTitle: MutableState<String?>,
    private val isScrolling: MutableState<Boolean>,
    private val sheetTitle: MutableState<String>,
    private val sheetSubtitle: MutableState<String>,
    private val sheetBody: MutableState<String>,
    private val sheetVisible: MutableState<Boolean>,
    private val menuVisible: MutableState<Boolean>
) {
    /**
     * Dispatches on the event type; showSnackbar suspends until the snackbar is dismissed, so the
     * snackbar branches hold the caller for that long.
     */
    suspend fun handle(event: ChatAction) {
        when (event) {
            is ShowMessageEvent -> snackbarHostState.showSnackbar(event.message)
            is ShowErrorEvent -> snackbarHostState.showSnackbar(event.message)
            is CopyToClipboard -> {
                // Writes the content as plain text under the label "message", replacing any
                // earlier clip, then confirms with a snackbar.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("message", event.content))
                snackbarHostState.showSnackbar("已复制")
            }
            is PlayVoice -> {
                try {
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is accepted, so a new voice can load while an earlier one is
                    // still held by the player.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(event.voiceUrl)
                    // Preparation runs in the background; playback starts from the prepared
                    // listener, not here.
                    mediaPlayer.prepareAsync()
                    // Once prepared it plays and a running burn countdown pauses; its end, or an error, burns a heard
                    // burn-after-read voice (the first commit's listeners).
                    mediaPlayer.setOnPreparedListener(AudioPreparedListener(viewModel, event))
                    mediaPlayer.setOnCompletionListener(AudioCompletedListener(viewModel, event, playingMessageId))
                    mediaPlayer.setOnErrorListener(VoicePlayerErrorListener(viewModel, event, playingMessageId))
                    // StopVoiceEvent later reads this id to resume the burn timer of the right
                    // message.
                    playingMessageId.value = event.messageId
                } catch (_: Exception) {
                    // Any failure while loading clears the playing mark, calls burnMessageIfRead
                    // for the message and reports the failure in a snackbar.
                    playingMessageId.value = null
                    viewModel.burnMessageIfRead(event.messageId)
                    snackbarHostState.showSnackbar("语音播放失败")
                }
            }
            is StopVoiceEvent -> {
                try {
                    // isPlaying is read before stop and reset because both leave it false, and the
                    // resume decision below depends on the earlier value.
                    val playing = mediaPlayer.isPlaying
                    if (playing) mediaPlayer.stop()
                    mediaPlayer.reset()
                    // A message stopped mid-playback gets its paused burn countdown resumed.
                    if (playing) playingMessageId.value?.let { viewModel.resumeBurnTimer(it) }
                    playingMessageId.value = null
                } catch (_: Exception) {
                    // Player calls can throw when the player is in an error state; the playing
                    // mark is still cleared so the screen does not stay on a stopped message.
                    playingMessageId.value = null
                }
            }
            is OpenImageViewer -> {
                previewUrl.value = event.imageUrl
                previewTitle.value = event.messageId
            }
            is OpenVideo -> {
                // A running countdown, e.g. 5 seconds left, is saved into pendingBurns under the
                // message id and its timer is cancelled, so it stops counting while the video is
                // opened.
                val countdown = viewModel.uiState.value.burnCountdowns[event.messageId]
                if (countdown != null) {
                    viewModel.burnTimerManager.pendingBurns[event.messageId] = countdown
                    viewModel.burnTimerManager.cancelTimer(event.messageId)
                }
                if (onVideoClick != null) {
                    onVideoClick(event.videoUrl, event.messageId, event.savePermission)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(Uri.parse(event.videoUrl), "video/*")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try { context.startActivity(intent) } catch (_: Exception) {
                        snackbarHostState.showSnackbar("未找到视频播放器")
                    }
                }
                // Runs right after the video is handed off; for a received, unburned
                // burn-after-read video this replaces the saved countdown with a new burn.
                burnAfterRead(event.messageId)
            }
            is ScrollToBottom -> {
                // Item 0 is treated as the bottom; isScrolling is cleared only once the animation
                // has finished.
                listState.animateScrollToItem(0)
                isScrolling.value = false
            }
            is ScrollToQuotedMessage -> {
                // The event carries the quoted message's place in the list.
                scope.launch { listState.animateScrollToItem(event.targetIndex) }
            }
            is ScrollToMentionMessage -> {
                // Launched so that handle returns at once; consume and reload below run without
                // waiting for the scroll.
                scope.launch {
                    // Only items currently laid out are searched, matched by a MessageEntity key
                    // with the given id; if the message is off screen the index stays -1 and no
                    // scroll happens.
                    val index = listState.layoutInfo.visibleItemsInfo.firstOrNull {
                        (it.key as? MessageEntity)?.id == event.messageId
                    }?.index ?: -1
                    if (index >= 0) listState.animateScrollToItem(index)
                }
                viewModel.replyTargetFlow.consume(event.messageId)
                viewModel.groupController.reload()
            }
            is ShowVipUpgradeEvent -> {
                // The sheet texts are filled before it is made visible, so it appears with its
                // content already set; confirmText goes into the body.
                sheetTitle.value = event.title
                sheetSubtitle.value = event.message
                sheetBody.value = event.confirmText
                sheetVisible.value = true
            }
            is NeedRealNameAuth2 -> {
                menuVisible.value = true
            }
        }
    }

    private suspend fun burnAfterRead(messageId: String) {
        // An id not found among the current messages ends the call with nothing changed.
        val message = viewModel.uiState.value.messages.firstOrNull { it.id == messageId } ?: return
        val cache = viewModel.burnTimerManager
        // The burn starts only when the message is the other party's, burn-after-read and not yet burned.
        if (message.senderId != (cache.currentUserIdProvider() as Number).toLong() && message.burnAfterRead && !message.isBurned) {
            // Any running timer and saved countdown are dropped before startBurn, so only the new
            // burn is left for this message.
            cache.cancelTimer(message.id)
            cache.pendingBurns.remove(message.id)
            cache.startBurn(message.id)
        }
    }

    private fun invokeCallbacks() {
        onSuccess?.invoke() ?: onFallback()
    }
}
