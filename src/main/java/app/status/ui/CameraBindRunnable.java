/*
 * Runnable that waits for a camera-provider future, stores the provider in shared Compose state
 * and binds the camera to the given lifecycle and preview. The constructor only stores its inputs
 * in final fields. run() null-checks each input, blocks on the future with get(), publishes the
 * provider to cameraProviderState, then passes everything to StatusCameraScreenKt.bindCamera with
 * the current front-camera flag. Any throwable, including the checked exceptions Future.get() can
 * raise, leaves run() unchanged through sneakyThrow.
 */
package app.status.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import androidx.camera.lifecycle.ProcessCameraProvider;
import app.chat.ChatUtils;

import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

public final class CameraBindRunnable implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public final PreviewView previewView;
    /**
     * Written with the resolved provider before bindCamera is called, so readers of this state
     * still see the provider if binding then throws.
     */
    public final MutableState cameraProviderState;
    /**
     * Read once per run(); its value is cast to Boolean and passed to bindCamera as the
     * front-or-back choice.
     */
    public final MutableState isFrontCameraState;
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    public final MutableState isFlashEnabledState;
    public final MutableState imageCaptureState;

    public CameraBindRunnable(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, PreviewView previewView, MutableState cameraProviderState, MutableState isFrontCameraState, LifecycleOwner lifecycleOwner, Context context, MutableState isFlashEnabledState, MutableState imageCaptureState) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.previewView = previewView;
        this.cameraProviderState = cameraProviderState;
        this.isFrontCameraState = isFrontCameraState;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.isFlashEnabledState = isFlashEnabledState;
        this.imageCaptureState = imageCaptureState;
    }

    @Override
    public final void run() {
        try {
            Future listenableFuture = this.cameraProviderFuture;
            ChatUtils.checkParameterNotNull(listenableFuture, "$cameraProviderFuture");
            PreviewView previewView = this.previewView;
            ChatUtils.checkParameterNotNull(previewView, "$pv");
            MutableState cameraProviderState = this.cameraProviderState;
            ChatUtils.checkParameterNotNull(cameraProviderState, "$cameraProvider$delegate");
            State isFrontCameraState = this.isFrontCameraState;
            ChatUtils.checkParameterNotNull(isFrontCameraState, "$isFrontCamera$delegate");
            LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            ChatUtils.checkParameterNotNull(lifecycleOwner, "$lifecycleOwner");
            Context context = this.context;
            ChatUtils.checkParameterNotNull(context, "$context");
            MutableState isFlashEnabledState = this.isFlashEnabledState;
            ChatUtils.checkParameterNotNull(isFlashEnabledState, "$isFlashEnabled$delegate");
            MutableState imageCaptureState = this.imageCaptureState;
            ChatUtils.checkParameterNotNull(imageCaptureState, "$imageCapture$delegate");
            // get() blocks until the future completes, and returns at once if it already has; a
            // failed future surfaces here as ExecutionException, which the catch below rethrows.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) listenableFuture.get();
            cameraProviderState.setValue(cameraProvider);
            ChatUtils.requireNonNull(cameraProvider);
            // isFrontCameraState must hold a Boolean, or the cast throws ClassCastException, which
            // is rethrown like any other failure.
            StatusCameraScreenKt.bindCamera(lifecycleOwner, context, isFlashEnabledState, imageCaptureState, cameraProvider, previewView, (Boolean) isFrontCameraState.getValue());
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the catch
            // block end in a throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from Future.get() without declaring them on run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is, keeping
        // its type and stack trace.
        throw (T) thrown;
    }
}
