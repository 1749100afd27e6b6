/*
 * Runs once the camera provider future is ready. It takes the ProcessCameraProvider from the
 * future and stores it in the shared cameraProvider state. It then hands the provider, the preview
 * view, lifecycle owner, context and capture states to ChatCameraScreenKt.bindCamera. The
 * front-camera flag is read from its state when run() executes, not when the runnable is built.
 * Any failure, including the checked exceptions of Future.get(), leaves run() unchecked.
 */
package app.chat2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import app.chat.ChatUtils;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraBindRunnable implements Runnable {
  public final Context context;
  public final ListenableFuture future;
  public final LifecycleOwner lifecycleOwner;
  public final MutableState cameraProvider;
  public final MutableState isFrontCamera;
  public final PreviewView previewView;
  public final MutableState isFlashEnabled;
  public final MutableState imageCapture;
  public final MutableState videoCapture;
  /**
   * Passed straight to bindCamera; no range check is made here.
   */
  public final int lensFacing;

  public CameraBindRunnable(ListenableFuture future, PreviewView previewView,
      MutableState cameraProvider, MutableState isFrontCamera,
      int lensFacing, LifecycleOwner lifecycleOwner, Context context,
      MutableState isFlashEnabled, MutableState imageCapture,
      MutableState videoCapture) {
    this.future = future;
    this.previewView = previewView;
    this.cameraProvider = cameraProvider;
    this.isFrontCamera = isFrontCamera;
    this.lensFacing = lensFacing;
    this.lifecycleOwner = lifecycleOwner;
    this.context = context;
    this.isFlashEnabled = isFlashEnabled;
    this.imageCapture = imageCapture;
    this.videoCapture = videoCapture;
  }

  @Override
  public final void run() {
    try {
      ListenableFuture future = this.future;
      // Each field is checked in turn, and the first null throws with its name before future.get()
      // is reached.
      ChatUtils.checkParameterNotNull(future, "$future");
      PreviewView previewView = this.previewView;
      ChatUtils.checkParameterNotNull(previewView, "$pv");
      MutableState cameraProvider$delegate = this.cameraProvider;
      ChatUtils.checkParameterNotNull(cameraProvider$delegate, "$cameraProvider$delegate");
      // Held only as read-only State, since run() just reads its value.
      State isFrontCamera$delegate = this.isFrontCamera;
      ChatUtils.checkParameterNotNull(isFrontCamera$delegate, "$isFrontCamera$delegate");
      int lensFacing = this.lensFacing;
      LifecycleOwner lifecycleOwner = this.lifecycleOwner;
      ChatUtils.checkParameterNotNull(lifecycleOwner, "$lifecycleOwner");
      Context context = this.context;
      ChatUtils.checkParameterNotNull(context, "$context");
      MutableState isFlashEnabled$delegate = this.isFlashEnabled;
      ChatUtils.checkParameterNotNull(isFlashEnabled$delegate, "$isFlashEnabled$delegate");
      MutableState imageCapture$delegate = this.imageCapture;
      ChatUtils.checkParameterNotNull(imageCapture$delegate, "$imageCapture$delegate");
      MutableState videoCapture$delegate = this.videoCapture;
      ChatUtils.checkParameterNotNull(videoCapture$delegate, "$videoCapture$delegate");
      // get() blocks until the future completes. It throws ExecutionException or
      // CancellationException if the future failed or was cancelled, and the catch below passes
      // these on.
      ProcessCameraProvider cameraProvider = (ProcessCameraProvider) future.get();
      // Stored before binding, so the provider stays in state even if bindCamera throws.
      cameraProvider$delegate.setValue(cameraProvider);
      // A null result from get() fails here, before bindCamera can receive it.
      ChatUtils.requireNonNull(cameraProvider);
      // The state must hold a Boolean for this cast. bindCamera gets both lensFacing and the
      // current front-camera flag.
      ChatCameraScreenKt.bindCamera(lensFacing, lifecycleOwner, context, isFlashEnabled$delegate, imageCapture$delegate, videoCapture$delegate, cameraProvider, previewView, (Boolean) isFrontCamera$delegate.getValue());
    } catch (Throwable thrown) {
      // The helper always throws, so this throw only satisfies the compiler. The caught Throwable
      // propagates unchanged, not wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows the checked exceptions of Future.get() without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes this cast a no-op at run time, so any Throwable, checked or not, is thrown as
    // it is.
    throw (T) thrown;
  }
}
