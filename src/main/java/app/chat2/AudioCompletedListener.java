/*
 * When a voice clip finishes, clears the shared playing state and asks the view model to burn that
 * message if it has been read. The message must be a PlayVoice, or the cast in onCompletion
 * throws.
 */
package app.chat2;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

import com.alderex.ui.im.ChatViewModel;

public final class AudioCompletedListener implements MediaPlayer.OnCompletionListener {
  public final ChatViewModel viewModel;
  public final ChatAction message;
  public final MutableState playingState;

  public AudioCompletedListener(ChatViewModel viewModel, ChatAction message,
      MutableState playingState) {
    this.viewModel = viewModel;
    this.message = message;
    this.playingState = playingState;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    // Null means no clip is held as playing any more. It is cleared before the burn check runs.
    this.playingState.setValue(null);
    String messageId = ((PlayVoice) this.message).messageId;
    this.viewModel.burnMessageIfRead(messageId);
  }
}
