/*
 * MediaPlayer error callback for voice playback. It clears the shared playing-id state and asks
 * ChatViewModel to burn the message if it has been read.
 */
package app.chat2;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

import com.alderex.ui.im.ChatViewModel;

public final class VoicePlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MutableState _isPlayingId;
    public final ChatViewModel viewModel;
    public final ChatAction state;

    public VoicePlayerErrorListener(ChatViewModel chatViewModel, ChatAction chatAction, MutableState mutableState) {
        this.viewModel = chatViewModel;
        this.state = chatAction;
        this._isPlayingId = mutableState;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        this._isPlayingId.setValue(null);
        // state must be a PlayVoice; the cast throws ClassCastException for any other ChatAction.
        this.viewModel.burnMessageIfRead(((PlayVoice) this.state).messageId);
        // Returning false tells MediaPlayer the error was not handled, so its OnCompletionListener
        // is still called.
        return false;
    }
}
