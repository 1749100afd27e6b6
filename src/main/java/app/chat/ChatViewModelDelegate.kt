package app.chat

import androidx.lifecycle.viewModelScope
import app.chat2.SendVoiceMessageJob
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.launch

/**
 * The chat's three-argument sends (ChatRepositoryHolder.onSend); kind 1 sends a recorded voice
 * message that is already uploaded with its transcribed text: the text, its length in seconds and its address.
 */
class ChatViewModelDelegate(private val viewModel: ChatViewModel, private val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(text: Any?, duration: Any?, audioUrl: Any?) {
        viewModel.viewModelScope.launch {
            SendVoiceMessageJob(viewModel, audioUrl as String, (duration as Number).toInt(), audioUrl, text as String).sendVoiceWithUrl()
        }
    }
}
