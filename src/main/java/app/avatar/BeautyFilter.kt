package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * The avatar's beauty filter, set from the camera's three sliders (0..1): progress smooths the skin (a softened
 * copy laid over the photo), zoomLevel whitens (brightens), ratio sharpens (raises the contrast).
 */
internal class BeautyFilter(context: Context) {
    var progress = 0f
    var zoomLevel = 0f
    var ratio = 0f

    fun process(source: Bitmap): Bitmap {
        val output = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        val factor = 4 + (progress * 12).toInt()
        val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / factor), maxOf(1, source.height / factor), true)
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, source.width, source.height, true), 0f, 0f,
            Paint(Paint.FILTER_BITMAP_FLAG).also { it.alpha = (progress * 128).toInt() })
        val contrast = 1f + ratio * 0.3f
        val lift = zoomLevel * 40f + 128f * (1f - contrast)
        val matrix = ColorMatrix(floatArrayOf(
            contrast, 0f, 0f, 0f, lift, 0f, contrast, 0f, 0f, lift, 0f, 0f, contrast, 0f, lift, 0f, 0f, 0f, 1f, 0f))
        val toned = Bitmap.createBitmap(output.width, output.height, Bitmap.Config.ARGB_8888)
        Canvas(toned).drawBitmap(output, 0f, 0f, Paint().also { it.colorFilter = ColorMatrixColorFilter(matrix) })
        output.recycle()
        return toned
    }
}
