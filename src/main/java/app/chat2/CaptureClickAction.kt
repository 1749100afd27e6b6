package app.chat2

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.MutableState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor

/**
 * The status camera's shutter, StatusPublishActions' mode 5 under the name CameraScreenContent calls:
 * busy guards against a second tap while a capture runs; the picture goes to cacheDir/status_photos
 * (cacheDir itself when that folder can't be made), its Uri to onCapture; an error shows a toast.
 * Either way busy is cleared.
 */
class CaptureClickAction(
    private val context: Context,
    private val executor: Executor,
    private val busy: MutableState<Boolean>,
    private val capture: MutableState<ImageCapture?>,
    private val onCapture: (Uri) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (busy.value) return
        busy.value = true
        val onSuccess: (Uri) -> Unit = { busy.value = false; onCapture(it) }
        val onError: (Exception) -> Unit = { e ->
            busy.value = false
            Toast.makeText(context, e.message?.takeIf { it.isNotBlank() } ?: "拍照失败，请重试", Toast.LENGTH_SHORT).show()
        }
        val imageCapture = capture.value
        if (imageCapture == null) {
            Log.e("StatusCamera", "takePhoto: imageCapture is null, cannot take photo")
            onError(IllegalStateException("相机未就绪，请稍后重试"))
            return
        }
        try {
            val photoDir = File(context.cacheDir, "status_photos")
            if (!photoDir.exists() && !photoDir.mkdirs()) {
                Log.w("StatusCamera", "Failed to create photoDir: ${photoDir.absolutePath}, using cacheDir as fallback")
            }
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val photoFile = File(if (photoDir.exists()) photoDir else context.cacheDir, "STATUS_$timestamp.jpg")
            imageCapture.takePicture(
                ImageCapture.OutputFileOptions.Builder(photoFile).build(),
                executor,
                CameraCaptureCallback(photoFile, onSuccess, onError, 1)
            )
        } catch (e: Exception) {
            Log.e("StatusCamera", "Unexpected error in takePhoto: ${e.message}", e)
            onError(e)
        }
    }
}
