package app.chat2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import camera.CaptureCallback;
import camera.CaptureException;
import app.chat.ChatUtils;
import functions.Function1;

/**
 * Relays camera capture failures. The kind field picks the logging tag and how the user is told.
 */
public final class CameraCaptureCallback implements CaptureCallback {
    public final int kind;
    public final File $outputFile;
    public final Object this$1;
    public final Object this$0;

    public CameraCaptureCallback(File outputFile, Object captureOwner, Object errorTarget, int kind) {
        this.kind = kind;
        this.$outputFile = outputFile;
        this.this$1 = captureOwner;
        this.this$0 = errorTarget;
    }

    // kind 为 0 时 this$0 是 Context，否则是接收异常的 Function1
    @Override
    public void onCaptureError(CaptureException exception) {
        switch (this.kind) {
            case 0:
                ChatUtils.checkParameterNotNull(exception, "exception");
                Log.e("ChatCamera", "takePhoto error: " + exception.getMessage(), exception);
                // Shown directly on the calling thread, unlike the other branch.
                Toast.makeText((Context) this.this$0, "拍照失败，请重试", 0).show();
                break;
            default:
                ChatUtils.checkParameterNotNull(exception, "exception");
                String message = exception.getMessage();
                Log.e("StatusCamera", "Photo capture error: code=" + exception.code + ", msg=" + message, exception);
                // Posted to the main looper so the Function1 runs on the main thread whatever
                // thread reported the error.
                new Handler(Looper.getMainLooper()).post(new tasks.CaptureErrorRunnable(18, (Function1) this.this$0, exception));
                break;
        }
    }


}
