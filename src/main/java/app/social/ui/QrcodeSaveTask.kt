/*
 * Builds the QR code bitmap on the IO dispatcher and, if that yields null, emits an error and
 * stops. Otherwise it wraps the bitmap into a poster with the user's avatar and nickname on the
 * Default dispatcher, saves it to the gallery, and emits a success or error event.
 */
package app.social.ui

import android.content.Context
import android.graphics.Bitmap
import app.cache.PosterBitmapBuilder
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QrcodeSaveTask(model: QrcodeViewModel, context: Context, content: String?, fileName: String?) {
    val s = withContext(Dispatchers.IO) {
        QrcodeBitmapCoroutine(content, fileName, model)
    }
    if (s == null) {
        model.eventChannel.emit(ShowErrorMessageState("保存失败，请稍后重试"))
        return
    }
    val value = model.state.value
    val p = try {
        withContext(Dispatchers.Default) {
            PosterBitmapBuilder(context, s, value.userAvatar, value.userNickname).build()
        }
    } catch (_: Exception) {
        // If poster building throws, the plain QR code bitmap is saved instead.
        s
    }
    val success = withContext(Dispatchers.IO) {
        SaveQrcodeToGallery(model, context, p, null).invoke(this, null) as Boolean
    }
    if (success) {
        model.eventChannel.emit(SaveSuccessState.INSTANCE)
    } else {
        model.eventChannel.emit(ShowErrorMessageState("保存失败，请检查存储权限"))
    }
}
