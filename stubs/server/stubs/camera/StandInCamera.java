package stubs.camera;

import android.graphics.ImageFormat;
import android.net.Uri;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for the phone's camera, a device that Robolectric doesn't have (CameraX itself is the served
 * library). Two Robolectric shadows: binding use cases to a lifecycle hands back a camera whose controls
 * accept every call (torch, zoom...), and a picture taken through ImageCapture is the JPEG that the run set
 * with {@link #setPicture}, written where the app asked or handed over in memory as a JPEG frame; with none set the capture fails as a closed camera
 * would. Tests add them with {@code @Config(shadows = [StandInCamera::class, StandInCamera.Capture::class])}. A video recording
 * through CameraX's Recorder (the shadows Record and Stop) starts at once and, when stopped, its file holds the video the run set
 * with {@link #setVideo}; with none set it ends with no valid data.
 */
@Implements(ProcessCameraProvider.class)
public class StandInCamera {
    private static volatile byte[] picture;

    /** The JPEG the camera sees next; null: no picture, captures fail. */
    public static void setPicture(byte[] jpeg) {
        picture = jpeg;
    }

    private static volatile byte[] video;

    /** The video (an MP4's bytes) the camera records next; null: recordings end with no valid data. */
    public static void setVideo(byte[] mp4) {
        video = mp4;
    }

    /** Each running recording's end: what its stop does. */
    private static final Map<Recording, Runnable> running = new ConcurrentHashMap<>();

    /** Calls a package-private factory of CameraX's video classes (its events and results). */
    private static Object make(Class<?> type, String name, Class<?>[] params, Object... args) {
        try {
            Method m = type.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecordingStats stats(long bytes) {
        Object audio = make(AudioStats.class, "of", new Class<?>[]{int.class, Throwable.class, double.class, long.class},
                AudioStats.AUDIO_STATE_DISABLED, null, AudioStats.AUDIO_AMPLITUDE_NONE, 0L);
        return (RecordingStats) make(RecordingStats.class, "of", new Class<?>[]{long.class, long.class, AudioStats.class}, 0L, bytes, audio);
    }

    /** A pending recording started: the recording runs at once (a Start event); its stop writes the set video to the file and finalizes it. */
    @Implements(PendingRecording.class)
    public static class Record {
        @RealObject
        private PendingRecording pending;

        @Implementation
        protected Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
            OutputOptions options = pending.getOutputOptions();
            Recording recording;
            try {
                Constructor<Recording> c = Recording.class.getDeclaredConstructor(Recorder.class, long.class, OutputOptions.class, boolean.class, boolean.class);
                c.setAccessible(true);
                recording = c.newInstance(pending.getRecorder(), System.nanoTime(), options, false, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Class<?>[] eventParams = {OutputOptions.class, RecordingStats.class};
            Object started = make(VideoRecordEvent.class, "start", eventParams, options, stats(0));
            executor.execute(() -> listener.accept((VideoRecordEvent) started));
            running.put(recording, () -> {
                byte[] mp4 = video;
                java.io.File file = ((FileOutputOptions) options).getFile();
                Object results = make(OutputResults.class, "of", new Class<?>[]{Uri.class}, Uri.fromFile(file));
                Object end;
                try {
                    if (mp4 == null) throw new IOException("no video");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(mp4);
                    }
                    end = make(VideoRecordEvent.class, "finalize", new Class<?>[]{OutputOptions.class, RecordingStats.class, OutputResults.class},
                            options, stats(mp4.length), results);
                } catch (IOException e) {
                    end = make(VideoRecordEvent.class, "finalizeWithError", new Class<?>[]{OutputOptions.class, RecordingStats.class,
                            OutputResults.class, int.class, Throwable.class}, options, stats(0), results,
                            VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA, e);
                }
                Object finalized = end;
                executor.execute(() -> listener.accept((VideoRecordEvent) finalized));
            });
            return recording;
        }
    }

    /** A recording stopped or closed: it ends as the camera's stop would, once. */
    @Implements(Recording.class)
    public static class Stop {
        @RealObject
        private Recording recording;

        @Implementation
        protected void stop() {
            Runnable end = running.remove(recording);
            if (end != null) end.run();
        }

        @Implementation
        protected void close() {
            stop();
        }
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return (Camera) accepting(Camera.class);
    }

    /** An object of the interface type whose calls succeed with nothing to report. */
    private static Object accepting(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Class<?> answer = method.getReturnType();
            if (answer == ListenableFuture.class) return Futures.immediateFuture(null);
            if (answer == boolean.class) return false;
            if (answer == int.class) return 0;
            if (answer == float.class) return 0f;
            if (answer == long.class) return 0L;
            if (method.getName().equals("equals")) return self == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(self);
            if (answer.isInterface() && answer.getName().startsWith("androidx.camera")) return accepting(answer);
            return null;
        });
    }

    /** ImageCapture's picture to a file or stream: the set picture's bytes. */
    @Implements(ImageCapture.class)
    public static class Capture {
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                                   ImageCapture.OnImageSavedCallback callback) {
            byte[] jpeg = picture;
            if (jpeg == null) {
                executor.execute(() -> callback.onError(
                        new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "no picture", null)));
                return;
            }
            try {
                if (options.getFile() != null) {
                    try (FileOutputStream out = new FileOutputStream(options.getFile())) {
                        out.write(jpeg);
                    }
                } else {
                    options.getOutputStream().write(jpeg);
                }
            } catch (IOException e) {
                executor.execute(() -> callback.onError(
                        new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e)));
                return;
            }
            Uri saved = options.getFile() != null ? Uri.fromFile(options.getFile()) : null;
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(saved)));
        }

        /** ImageCapture's picture in memory: a JPEG frame whose one plane holds the set picture's bytes. */
        @Implementation
        protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
            byte[] jpeg = picture;
            if (jpeg == null) {
                executor.execute(() -> callback.onError(
                        new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "no picture", null)));
                return;
            }
            Object plane = Proxy.newProxyInstance(ImageProxy.PlaneProxy.class.getClassLoader(),
                    new Class<?>[]{ImageProxy.PlaneProxy.class},
                    (self, method, args) -> method.getName().equals("getBuffer") ? ByteBuffer.wrap(jpeg) : 0);
            ImageProxy frame = (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                    new Class<?>[]{ImageProxy.class}, (self, method, args) -> {
                        switch (method.getName()) {
                            case "getPlanes": return new ImageProxy.PlaneProxy[]{(ImageProxy.PlaneProxy) plane};
                            case "getImageInfo": return accepting(ImageInfo.class);
                            case "getFormat": return ImageFormat.JPEG;
                            default: return method.getReturnType() == int.class ? 0 : null;
                        }
                    });
            executor.execute(() -> callback.onCaptureSuccess(frame));
        }
    }
}
