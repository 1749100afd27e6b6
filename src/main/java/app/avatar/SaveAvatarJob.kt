/*
 * Turns a camera frame into a saved JPEG. It decodes a rotated bitmap and mirrors it. When
 * _isUploading is set, BeautyFilter processes it using the three slider values. The image is
 * written to the cache directory, and its path goes into the UI state and a PhotoCaptured event. A
 * null decode or any exception resets the state and emits ShowError.
 */
package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import com.alderex.ui.camera.AvatarViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.update

internal suspend fun SaveAvatarJob(
    viewModel: AvatarViewModel,
    frame: ImageProxy,
    context: Context
) {
    try {
        // The frame is closed once decoding ends, whether it returns or throws, so every outcome
        // releases it.
        val bitmap = try {
            AvatarViewModel.decodeRotatedBitmap(viewModel, frame)
        } finally {
            frame.close()
        }
        if (bitmap == null) {
            viewModel._uiState.update { AvatarUiState.copy(it, false, null, false, 0f, 14) }
            viewModel._events.emit(ShowError("图像处理失败"))
            return
        }
        // The scale matrix of -1 by 1 mirrors the image left to right, and the unmirrored source
        // is freed right after.
        val flipped = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().also { it.preScale(-1f, 1f) }, true
        )
        bitmap.recycle()
        val finalBitmap = if (viewModel._isUploading.value) {
            val filter = BeautyFilter(context).also {
                it.progress = viewModel.uploadProgress.value
                it.zoomLevel = viewModel.zoomLevel.value
                it.ratio = viewModel.noiseLevel.value
            }
            // The input is recycled only if the filter returned a different bitmap, so a result
            // that reuses the input stays valid for saving.
            filter.process(flipped).also { output ->
                if (output != flipped) flipped.recycle()
            }
        } else {
            flipped
        }
        // Each file is named by the current time in milliseconds.
        val file = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use {
            // JPEG at quality 90; use closes the stream even if compress throws, and that error
            // then reaches the catch below.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        finalBitmap.recycle()
        viewModel._uiState.update { AvatarUiState.copy(it, false, file.absolutePath, false, 0f, 12) }
        viewModel._events.emit(PhotoCaptured(file.absolutePath))
    } catch (e: Exception) {
        viewModel._uiState.update { AvatarUiState.copy(it, false, null, false, 0f, 14) }
        viewModel._events.emit(ShowError("出了点小问题，请重试"))
    }
}
