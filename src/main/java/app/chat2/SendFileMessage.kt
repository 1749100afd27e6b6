package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.launch

/**
 * The voice-to-text editor's send when the recording has no uploaded address: the edited
 * transcription goes out as a text message (the duration belongs to the lost audio).
 */
internal fun sendFileMessage(viewModel: ChatViewModel, text: String, @Suppress("UNUSED_PARAMETER") duration: Int) {
    viewModel.viewModelScope.launch { viewModel.sendTextMessage(text) }
}
