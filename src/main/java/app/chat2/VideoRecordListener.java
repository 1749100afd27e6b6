/*
 * Consumer of camera video-recording events that mirrors recording state into Compose state. A
 * Start event sets isRecording. A Finalize event clears it and resets progress, then either logs
 * and shows a short toast on error or reads the file's duration and passes the seconds and output
 * URI to a VideoDurationTask posted on the main looper. Every other event type falls through with
 * no effect.
 */
package app.chat2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import androidx.camera.video.VideoRecordEvent;
import androidx.camera.video.VideoRecordEvent.Finalize;
import androidx.core.util.Consumer;
import tasks.VideoDurationTask;
import kotlin.text.StringsKt;

public final class VideoRecordListener implements Consumer<VideoRecordEvent> {
    public final Context context;
    public final MutableState isRecording;
    public final MutableFloatState recordingProgress;
    public final MutableState capturedVideoUri;
    public final MutableIntState capturedVideoDuration;

    public VideoRecordListener(Context context, MutableState isRecording, MutableFloatState recordingProgress, MutableState capturedVideoUri, MutableIntState capturedVideoDuration) {
        this.context = context;
        this.isRecording = isRecording;
        this.recordingProgress = recordingProgress;
        this.capturedVideoUri = capturedVideoUri;
        this.capturedVideoDuration = capturedVideoDuration;
    }

    @Override
    public final void accept(VideoRecordEvent recordEvent) {
        Context context = this.context;
        if (recordEvent instanceof VideoRecordEvent.Start) {
            this.isRecording.setValue(Boolean.TRUE);
            return;
        }
        if (recordEvent instanceof Finalize) {
            this.isRecording.setValue(Boolean.FALSE);
            this.recordingProgress.setFloatValue(0.0f);
            // A non-zero error code means the recording failed. In that case the captured URI and
            // duration states are left as they were.
            if (((Finalize) recordEvent).getError() != 0) {
                Log.e("ChatCamera", "Recording finalized with error: " + ((Finalize) recordEvent).getCause());
                Toast.makeText(context, "录制失败，请重试", 0).show();
                return;
            }
            Uri outputUri = ((Finalize) recordEvent).getOutputResults().getOutputUri();
            // Stays 0 when setDataSource or extraction throws, or when the metadata is missing or
            // not a number.
            long durationMs = 0;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(context, outputUri);
                // 9 is METADATA_KEY_DURATION, given in milliseconds
                String durationText = mediaMetadataRetriever.extractMetadata(9);
                long parsedMs = 0L;
                if (durationText != null) {
                    Long longOrNull = StringsKt.toLongOrNull(durationText);
                    parsedMs = longOrNull != null ? longOrNull.longValue() : 0L;
                }
                durationMs = parsedMs;
            } catch (Exception ignored) {
            } finally {
                // release has its own try, so a failure while freeing the retriever cannot escape
                // the listener or skip posting the result.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            // Truncates to whole seconds with a floor of one: 2500 ms gives 2, 400 ms gives 0 and
            // then 1, and a failed read also ends at 1.
            int seconds = (int) (durationMs / 1000);
            if (seconds < 1) {
                seconds = 1;
            }
            // The task is posted rather than run here, so capturedVideoUri and
            // capturedVideoDuration are written on the main thread.
            new Handler(Looper.getMainLooper()).post(new VideoDurationTask(seconds, 3, outputUri, this.capturedVideoUri, this.capturedVideoDuration));
        }
    }
}
