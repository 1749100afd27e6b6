/*
 * Starts playback once the MediaPlayer is prepared. If the voice message has a burn countdown in
 * the current UI state, the remaining value goes into the burn timer manager's pendingBurns and
 * that message's timer is cancelled.
 */
package app.chat2;

import android.media.MediaPlayer;

import app.chat.ChatUtils;

import com.alderex.ui.im.ChatViewModel;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
  public final ChatViewModel viewModel;
  public final ChatAction message;

  public AudioPreparedListener(ChatViewModel viewModel, ChatAction message) {
    this.viewModel = viewModel;
    this.message = message;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    // Playback starts first, so the countdown lookup below never delays the start of the audio.
    mp.start();
    String messageId = ((PlayVoice) this.message).messageId;
    ChatViewModel viewModel = this.viewModel;
    ChatUtils.checkParameterNotNull(messageId, "messageId");
    Integer countdown = (Integer) ((ChatUiState) viewModel
        .uiStateFlow.getValue()).burnCountdowns.get(messageId);
    // A message with no countdown entry needs no timer change, so nothing else happens.
    if (countdown != null) {
      int remaining = countdown;
      BurnTimerManager burnTimerManager = viewModel.getBurnTimerManager();
      // Saving before cancelling keeps the remaining value after the running timer is stopped.
      burnTimerManager.pendingBurns.put(messageId, Integer.valueOf(remaining));
      burnTimerManager.cancelTimer(messageId);
    }
  }
}
