/*
 * Receives the outcome of a CameraX ImageCapture save to $outputFile and routes it. A success
 * hands the file's Uri to the Function1 in this$1. A failure is logged and then reported in one of
 * two ways, chosen by kind. The caller must pass objects that match kind, because both fields are
 * cast where they are used and a mismatch throws ClassCastException.
 */
package app.chat2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import android.net.Uri;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import app.chat.ChatUtils;
import kotlin.jvm.functions.Function1;

public final class CameraCaptureCallback implements ImageCapture.OnImageSavedCallback {
    /**
     * Chooses the error path: 0 shows a short toast on the Context in this$0, and any other value
     * forwards the exception to the Function1 in this$0.
     */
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

    // The saved file's Uri goes to the Function1 in this$1.
    @Override
    public void onImageSaved(ImageCapture.OutputFileResults results) {
        ((Function1) this.this$1).invoke(Uri.fromFile(this.$outputFile));
    }

    // kind 为 0 时 this$0 是 Context，否则是接收异常的 Function1
    @Override
    public void onError(ImageCaptureException exception) {
        switch (this.kind) {
            case 0:
                ChatUtils.checkParameterNotNull(exception, "exception");
                Log.e("ChatCamera", "takePhoto error: " + exception.getMessage(), exception);
                Toast.makeText((Context) this.this$0, "拍照失败，请重试", 0).show();
                break;
            default:
                ChatUtils.checkParameterNotNull(exception, "exception");
                String message = exception.getMessage();
                Log.e("StatusCamera", "Photo capture error: code=" + exception.getImageCaptureError() + ", msg=" + message, exception);
                // CameraX calls back on the executor given to takePicture, so the Function1 is
                // posted to the main looper and runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> ((Function1) this.this$0).invoke(exception));
                break;
        }
    }


}
