/*
 * Fetches a share thumbnail through Coil at a requested 128x128 size and encodes it as JPEG for
 * WeChat, lowering quality until it fits in 32 KB. WechatShareManager supplies the Context and
 * calls load on the IO dispatcher.
 */
package app.payment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import java.io.ByteArrayOutputStream

/**
 * 下载并压缩分享缩略图
 * 尺寸128x128，限制32KB
 */
internal class ShareThumbnailLoader(
    private val shareManager: WechatShareManager,
    private val thumbUrl: String
) {
    suspend fun load(): ByteArray? {
        return try {
            val imageLoader = coil.ImageLoader.Builder(shareManager.context).build()
            val request = coil.request.ImageRequest.Builder(shareManager.context)
                .data(thumbUrl)
                .size(coil.size.Size(128, 128))
                .build()
            val result = imageLoader.execute(request)
            val drawable = result.drawable
            // Only a BitmapDrawable yields bytes; any other drawable gives null.
            val bitmap = (drawable as? BitmapDrawable)?.bitmap
            if (bitmap == null) return null
            val outputStream = ByteArrayOutputStream()
            var quality = 80
            do {
                outputStream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                quality -= 10
            } while (outputStream.toByteArray().size > 32 * 1024 && quality > 10)
            outputStream.toByteArray()
        } catch (e: Exception) {
            Log.w("WechatShareManager", "下载缩略图失败: " + e.message)
            null
        }
    }
}
