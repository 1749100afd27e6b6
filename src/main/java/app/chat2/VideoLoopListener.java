/*
 * Once the MediaPlayer behind a VideoView is prepared, turns looping on and starts the view, so
 * the clip goes back to its start each time it ends.
 */
package app.chat2;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.chat.ChatUtils;

public final class VideoLoopListener implements MediaPlayer.OnPreparedListener {
    public final VideoView $this_apply;

    public VideoLoopListener(VideoView videoView) {
        this.$this_apply = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoView videoView = this.$this_apply;
        ChatUtils.checkParameterNotNull(videoView, "$this_apply");
        mp.setLooping(true);
        videoView.start();
    }
}
