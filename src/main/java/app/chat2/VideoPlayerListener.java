/*
 * Media3 player listener that copies playback events into three Compose states: playing, buffering
 * and an error message. The caller supplies all three states and reads them for display.
 */
package app.chat2;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import app.chat.ChatUtils;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class VideoPlayerListener implements Player.Listener {
   public final MutableState errorMessageState;
   public final MutableState isBufferingState;
   public final MutableState isPlayingState;

   public VideoPlayerListener(MutableState isPlayingState, MutableState isBufferingState, MutableState errorMessageState) {
      this.isPlayingState = isPlayingState;
      this.isBufferingState = isBufferingState;
      this.errorMessageState = errorMessageState;
   }

   @Override
   public void onIsPlayingChanged(boolean isPlaying) {
      this.isPlayingState.setValue(Boolean.valueOf(isPlaying));
   }

   // State 2 means the player is buffering
   @Override
   public void onPlaybackStateChanged(int state) {
      // Any other state, such as ready or ended, sets buffering to false.
      this.isBufferingState.setValue(Boolean.valueOf(state == 2));
   }

   @Override
   public void onPlayerError(PlaybackException error) {
      ChatUtils.checkParameterNotNull(error, "error");
      // Logs the error code and the stack trace under the tag VideoPlayer.
      Log.e("VideoPlayer", "Player error: " + error.errorCode, ((Throwable)error));
      // The text is fixed and is the same for every error code. It is not derived from the
      // exception.
      this.errorMessageState.setValue("视频加载失败，请检查网络连接");
      // Buffering is forced to false here as well, without waiting for a playback-state callback.
      // isPlayingState is left to onIsPlayingChanged.
      this.isBufferingState.setValue(Boolean.FALSE);
   }
}
