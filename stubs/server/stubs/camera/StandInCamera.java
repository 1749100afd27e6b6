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
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for the phone's camera, a device that Robolectric doesn't have (CameraX itself is the served
 * library). Two Robolectric shadows: binding use cases to a lifecycle hands back a camera whose controls
 * accept every call (torch, zoom...), and a picture taken through ImageCapture is the JPEG that the run set
 * with {@link #setPicture}, written where the app asked or handed over in memory as a JPEG frame; with none set the capture fails as a closed camera
 * would. Tests add them with {@code @Config(shadows = [StandInCamera::class, StandInCamera.Capture::class])}.
 */
@Implements(ProcessCameraProvider.class)
public class StandInCamera {
    private static volatile byte[] picture;

    /** The JPEG the camera sees next; null: no picture, captures fail. */
    public static void setPicture(byte[] jpeg) {
        picture = jpeg;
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
