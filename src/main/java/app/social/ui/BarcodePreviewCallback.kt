/*
 * Acts as a PreviewView callback that starts camera setup for barcode scanning. When invoked and
 * nothing has been scanned yet, it registers a CameraBindTask on the camera future and hands that
 * task every collaborator, including the shared isScanned state.
 */
package app.social.ui

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService

class BarcodePreviewCallback(
    private val cameraBinder: ListenableFuture<*>,
    private val context: Context,
    private val isScanned: MutableState<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val onBarcodeDetected: (String) -> Unit,
    private val executor: ExecutorService,
    private val singleScan: Boolean,
    private val scanner: BarcodeScanner,
    private val onResult: (String) -> Unit
) : (PreviewView) -> Unit {

    override fun invoke(previewView: PreviewView) {
        // Once isScanned is true, later invocations register nothing. While it stays false, each
        // invocation adds one more listener.
        if (!isScanned.value) {
            // The listener runs when the future completes, or at once if it is already done, and
            // it always runs on the main thread through the context's main executor.
            cameraBinder.addListener(
                CameraBindTask(
                    cameraBinder,
                    lifecycleOwner,
                    onBarcodeDetected,
                    previewView,
                    executor,
                    singleScan,
                    scanner,
                    onResult,
                    isScanned
                ),
                ContextCompat.getMainExecutor(context)
            )
        }
    }
}
