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
    isRefreshing: MutableState<Boolean>,
    isAtBottom: MutableState<Boolean>,
    inputText: MutableState<String>,
    imagesState: MutableState<String?>,
    selectedMessageIndex: MutableState<Int?>,
    replyTo: MutableState<Any?>,
    errorText: MutableState<String?>,
    loaded: MutableState<Boolean>,
    pendingFlag: MutableState<Boolean>,
    viewModel: ChatViewModel,
    onRefresh: () -> Unit,
    onCancel: () -> Unit,
    onShowMessage: (Any?, Any?, Any?) -> Unit,
    coroutineScope: CoroutineScope
) {
    // Named it, this holds the view model's input-event state that the handler reacts to.
    val it = viewModel.inputEventsState
    // The handler gets every screen state, the player and the scope, so effects can change them
    // directly. This function itself does nothing beyond this setup.
    val effectHandler = ChatEffectHandler(
        context = context,
        player = player,
        listState = listState,
        snackbarHostState = snackbarHostState,
        isRefreshing = isRefreshing,
        isAtBottom = isAtBottom,
        inputText = inputText,
        imagesState = imagesState,
        selectedMessageIndex = selectedMessageIndex,
        replyTo = replyTo,
        errorText = errorText,
        loaded = loaded,
        pendingFlag = pendingFlag,
        viewModel = viewModel,
        onRefresh = onRefresh,
        onCancel = onCancel,
        onShowMessage = onShowMessage,
        coroutineScope = coroutineScope
    )
    // The effects are applied only inside effectHandler while collectFlow runs.
    ChatUtils.collectFlow(it, effectHandler)
}
