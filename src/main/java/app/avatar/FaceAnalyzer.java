/*
 * Runs ML Kit face detection on CameraX analysis frames, one at a time. A successful result goes
 * to a mapper built from this analyzer and the frame's width and height. The processing flag is
 * set in analyze and cleared by the completion listener on the main thread, so frames arriving in
 * between are closed and skipped. A failed detection is only logged as a warning.
 */
package app.avatar;

import app.chat.ChatUtils;

import android.media.Image;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FaceAnalyzer implements ImageAnalysis.Analyzer {

    public final FaceDetector detector;
    public final Function1 callback;
    public boolean processing;

    public FaceAnalyzer(Function1<? super FaceState, Unit> callback) {
        this.callback = callback;
        // The detector is configured once and reused for every frame, with 0.15 as the minimum
        // face size relative to the image.
        FaceDetectorOptions build = new FaceDetectorOptions.Builder().setPerformanceMode(1).setContourMode(1).setClassificationMode(1).setMinFaceSize(0.15f).build();
        ChatUtils.checkNotNullParameter(build, "build(...)");
        FaceDetector client = FaceDetection.getClient(build);
        ChatUtils.checkNotNullParameter(client, "getClient(...)");
        this.detector = client;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        // Only one frame is processed at a time; others are dropped.
        if (this.processing) {
            imageProxy.close();
            return;
        }
        Image image = imageProxy.getImage();
        // A proxy without a backing image is closed at once, because CameraX delivers no further
        // frames to the analyzer until the current one is closed.
        if (image == null) {
            imageProxy.close();
            return;
        }
        // Set only once detection really starts. It stays set, dropping later frames, until the
        // detection completes.
        this.processing = true;
        InputImage fromMediaImage = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
        ChatUtils.checkNotNullParameter(fromMediaImage, "fromMediaImage(...)");
        int width = fromMediaImage.getWidth();
        int height = fromMediaImage.getHeight();
        Task task = this.detector.process(fromMediaImage);
        // The mapper receives this analyzer and the InputImage size read before detection starts.
        Function1 faceResultMapper = FaceResultMapperKt.FaceResultMapper(this, width, height);
        OnSuccessListener successListener = faceResultMapper::invoke;
        Task taskImpl = task;
        taskImpl.getClass();
        Executor executor = TaskExecutors.MAIN_THREAD;
        taskImpl.addOnSuccessListener(executor, successListener);
        taskImpl.addOnFailureListener(executor, e -> Log.w("FaceAnalyzer", "人脸检测失败", e));
        // Registered for completion rather than success, so the frame is closed and the flag
        // cleared after a failed detection too.
        taskImpl.addOnCompleteListener(executor, done -> {
            imageProxy.close();
            this.processing = false;
        });
    }
}
