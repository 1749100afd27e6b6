package app.avatar;

import app.camera.ImageAnalyzer;
import app.camera.NoOpValueAction;
import app.chat.ChatUtils;
import app.common.MyCreatedCardContent;
import app.functions.Function1;
import app.listeners.IndexedListener;
import app.tasks.Task;
import app.tasks.TaskExecutor;
import app.tasks.TaskExecutors;
import app.tasks.TaskImpl;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

/**
 * Runs face detection on camera frames and hands each result to callback through FaceResultMapper.
 */
public final class FaceAnalyzer implements ImageAnalyzer {

    public final FaceDetector detector;
    public final Function1 callback;
    public boolean processing;

    public FaceAnalyzer(CallbackWrapper callback) {
        this.callback = callback;
        // setMinFaceSize takes the smallest face to report as a fraction of image width; 0.15
        // skips smaller faces.
        FaceDetectorOptions build = new FaceDetectorOptions.Builder().setPerformanceMode(1).setContourMode(1).setClassificationMode(1).setMinFaceSize(0.15f).build();
        ChatUtils.checkNotNullParameter(build, "build(...)");
        FaceDetector client = FaceDetection.getClient(build);
        ChatUtils.checkNotNullParameter(client, "getClient(...)");
        this.detector = client;
    }

    @Override
    public final void analyze(NoOpValueAction imageProxy) {
        // Only one frame is processed at a time; others are dropped.
        if (this.processing) {
            // Every frame that is not handed on has to be closed here so the next one can arrive.
            imageProxy.close();
            return;
        }
        Image image = imageProxy.imageSource.getImage();
        if (image == null) {
            imageProxy.close();
            return;
        }
        // Set only once detection really starts. It stays set, dropping later frames, until
        // something clears it.
        this.processing = true;
        InputImage fromMediaImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.getRotationDegrees());
        ChatUtils.checkNotNullParameter(fromMediaImage, "fromMediaImage(...)");
        int width = fromMediaImage.getWidth();
        int height = fromMediaImage.getHeight();
        Task task = this.detector.process(fromMediaImage);
        // Frame size is taken now and given to the mapper along with the detector's result.
        FaceResultMapper faceResultMapper = new FaceResultMapper(this, width, height);
        androidx.compose.ui.graphics.colorspace.a_2 successListener = new androidx.compose.ui.graphics.colorspace.a_2(faceResultMapper, 4);
        TaskImpl taskImpl = (TaskImpl) task;
        taskImpl.getClass();
        TaskExecutor executor = TaskExecutors.DEFAULT;
        taskImpl.addOnSuccessListener(executor, successListener);
        taskImpl.addOnFailureListener(executor, new IndexedListener(this, 4));
        // Closing is tied to completion, so the frame is released after either success or failure.
        taskImpl.addOnCompleteListener(new MyCreatedCardContent(22, this, imageProxy));
    }
}
