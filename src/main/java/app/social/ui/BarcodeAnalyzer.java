/*
 * Camera frame analyzer that passes each frame to an ML Kit barcode scanner and sends the results
 * to a callback. When the analyzer is disabled, or the frame has no backing media image, the frame
 * is closed at once. Otherwise the scan runs asynchronously, and the frame is closed only when the
 * scan task completes, whether it succeeded or failed. The success, failure and completion
 * listeners all run on the main thread, and a failure is only logged.
 */
package app.social.ui;

import android.media.Image;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Executor;

import app.chat.ChatUtils;
import app.avatar.CallbackWrapper;
import kotlin.jvm.functions.Function1;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    public final boolean enabled;
    public final BarcodeScanner scanner;
    public final Function1 onBarcodeDetected;    public BarcodeAnalyzer(boolean z, BarcodeScanner barcodeScanner, Function1 function1) {
        this.enabled = z;
        this.scanner = barcodeScanner;
        this.onBarcodeDetected = function1;
    }

    @Override
    public final void analyze(ImageProxy frame) {
        ChatUtils.checkParameterNotNull(this.scanner, "$barcodeScanner");
        ChatUtils.checkParameterNotNull(this.onBarcodeDetected, "$onBarcodeDetected");
        if (this.enabled) {
            Image image = frame.getImage();
            if (image != null) {
                // The frame's rotation goes with the image so the scanner reads the picture
                // upright.
                InputImage fromMediaImage = InputImage.fromMediaImage(image, frame.getImageInfo().getRotationDegrees());
                ChatUtils.checkNotNullParameter(fromMediaImage, "fromMediaImage(...)");
                Task processTask = this.scanner.process(fromMediaImage);
                // Adapts the detection callback into a success listener, so the scan result goes
                // to onBarcodeDetected.
                CallbackWrapper callbackWrapper = new CallbackWrapper(this.onBarcodeDetected, 10);
                OnSuccessListener successListener = callbackWrapper::invoke;
                Executor executor = TaskExecutors.MAIN_THREAD;
                processTask.addOnSuccessListener(executor, successListener);
                processTask.addOnFailureListener(executor, e -> Log.e("ScanScreen", "二维码识别失败", e));
                // The frame is closed here rather than straight after process, so its image stays
                // open while the scanner reads it. CameraX sends no further frames to the analyzer
                // until this one is closed.
                processTask.addOnCompleteListener(executor, done -> frame.close());
                return;
            }
            // Each early exit still closes the frame so the camera keeps delivering new ones.
            frame.close();
            return;
        }
        frame.close();
    }
}
