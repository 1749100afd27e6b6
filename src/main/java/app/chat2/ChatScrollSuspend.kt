/*
 * Creates one effect handler from the screen's UI states, callbacks and view model, then collects
 * the view model's input event stream and passes events to that handler. The handler writes to the
 * passed MutableState holders, so whatever reads those states sees its changes.
 */
package app.chat2

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import app.chat.ChatUtils

internal suspend fun chatScrollSuspend(
    context: Context,
    player: MediaPlayer,
    listState: LazyListState,
    snackbarHostState: SnackbarHostState,
    playingAudioUrl: MutableState<String?>,
    viewerImageUrl: MutableState<String?>,
    viewerMessageId: MutableState<String?>,
    showNewMessageHint: MutableState<Boolean>,
    upgradeTitle: MutableState<String>,
    upgradeMessage: MutableState<String>,
    upgradeButtonText: MutableState<String>,
    showUpgradeDialog: MutableState<Boolean>,
    isUpgradeBlocking: MutableState<Boolean>,
    viewModel: ChatViewModel,
    onLocationClick: (() -> Unit)?,
    onBack: () -> Unit,
    onVideoClick: ((String, String, String) -> Unit)?,
    coroutineScope: CoroutineScope
) {
    val it = viewModel.inputEventsState
    // One handler is built per call, so every event collected below goes to the same set of states
    // and callbacks.
    val effectHandler = ChatEffectHandler(
        snackbarHostState, context, player, viewModel, onVideoClick, listState, onLocationClick, onBack, coroutineScope,
        playingAudioUrl, viewerImageUrl, viewerMessageId, showNewMessageHint, upgradeTitle, upgradeMessage,
        upgradeButtonText, showUpgradeDialog, isUpgradeBlocking
    )
    // Events that are not ChatAction are dropped without effect.
    ChatUtils.collectFlow(it) { event -> if (event is ChatAction) effectHandler.handle(event) }
}
