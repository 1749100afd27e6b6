/*
 * Each call builds a CameraX PreviewView, stores it in the previewView state and returns it at
 * once. Camera binding is not done inside invoke: ProcessCameraProvider.getInstance gives a
 * future, and a CameraBindRunnable is registered on it with the given executor. That runnable gets
 * the future, the new view, the camera-related states, the lifecycle owner and the context.
 */
package app.chat2

import android.content.Context
import android.os.Build
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class PlayerViewFactory(
    private val executor: Executor,
    private val previewView: MutableState<Any?>,
    private val cameraProvider: MutableState<Any?>,
    private val isFrontCamera: MutableState<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val isFlashEnabled: MutableState<Any?>,
    private val imageCapture: MutableState<Any?>,
    private val lensFacing: MutableState<Any?>,
) : (Context) -> PreviewView {

    override fun invoke(ctx: Context): PreviewView {
        val previewView =
            PreviewView(ctx).apply {
                // SDK 34 or higher selects PERFORMANCE; any lower level, for example 33, uses
                // COMPATIBLE.
                implementationMode =
                    if (Build.VERSION.SDK_INT >= 34) {
                        PreviewView.ImplementationMode.PERFORMANCE
                    } else {
                        PreviewView.ImplementationMode.COMPATIBLE
                    }
                // FILL_CENTER scales the preview to fill the view, crops whatever overflows and
                // keeps the image centred.
                scaleType = PreviewView.ScaleType.FILL_CENTER
            }
        // The state holds the new view before the provider future resolves, so it is set even if
        // binding has not yet run.
        this.previewView.value = previewView
        // The provider is only available once this future completes, which is why binding
        // continues in a listener instead of here.
        val future = ProcessCameraProvider.getInstance(ctx)
        future.addListener(
            CameraBindRunnable(
                future,
                previewView,
                cameraProvider,
                isFrontCamera,
                1500000,
                lifecycleOwner,
                context,
                isFlashEnabled,
                imageCapture,
                lensFacing,
            ),
            executor,
        )
        return previewView
    }
}
