/*
 * On first composition, emits a session-not-ready message to input events once; the Unit key stops
 * recompositions re-sending it.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alderex.ui.im.ChatViewModel

@Composable
internal fun SessionNotReadyEmitter2(viewModel: ChatViewModel) {
    LaunchedEffect(Unit) {
        viewModel.inputEvents.emit(ShowMessageEvent("会话信息未就绪，请返回重新进入"))
    }
}
