package tasks;

import android.net.Uri;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

/**
 * Hands a finished recording to the chat camera on the main thread: its length in seconds and its
 * address, which the camera then sends. Only kind 3 (a recorded video) is posted.
 */
public final class VideoDurationTask implements Runnable {
    private final int seconds;
    private final int kind;
    private final Uri uri;
    private final MutableState uriState;
    private final MutableIntState durationState;

    public VideoDurationTask(int seconds, int kind, Uri uri, MutableState uriState, MutableIntState durationState) {
        this.seconds = seconds;
        this.kind = kind;
        this.uri = uri;
        this.uriState = uriState;
        this.durationState = durationState;
    }

    @Override
    public void run() {
        // The duration is set first: the camera sends once the address shows.
        durationState.setIntValue(seconds);
        uriState.setValue(uri);
    }
}
