/*
 * Checks ImageCompressor's JPEG writing and its mapping of failures to user messages. The first
 * test writes two identical noisy bitmaps, one with an unlimited size limit and one with a limit
 * of 1, and expects a smaller file from the tight one and both bitmaps recycled; the second feeds
 * exceptions, HTTP codes and a server text to the message helpers. NATIVE graphics mode makes
 * Robolectric keep real pixels and encode real JPEG bytes, so file sizes differ with quality.
 */
package app.cache

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.auth.AbortException
import app.http.HttpStatusException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCompressorTest {
    /**
     * Seeded with 7, so each call yields the same 200 x 200 random image; noise keeps JPEG from
     * shrinking it much, so changes in quality show in the file size.
     */
    private fun noisyBitmap(): Bitmap {
        val random = Random(7)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) {
            bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))
        }
        return bitmap
    }

    @Test
    fun jpegQualityDropsUntilTheFileFitsAndTheBitmapIsRecycled() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val roomy = noisyBitmap()
        val first = ImageCompressor.compressToJpegFile(context, roomy, Int.MAX_VALUE, "roomy")
        val tight = noisyBitmap()
        // A limit no JPEG meets: the last pass (quality 50) is still returned.
        val last = ImageCompressor.compressToJpegFile(context, tight, 1, "tight")
        assertNotNull(first)
        assertNotNull(last)
        // The tight file must be smaller than the roomy one, which meets its Int.MAX_VALUE limit
        // at any size.
        assertTrue(last!!.length() < first!!.length())
        // Each bitmap passed to compressToJpegFile is recycled, whether or not its limit was met.
        assertTrue(roomy.isRecycled && tight.isRecycled)
    }

    @Test
    fun errorsBecomeTheirUserMessages() {
        val compressor = ImageCompressor.INSTANCE
        assertEquals("登录已过期，请重新登录", compressor.errorMessageOf("操作失败", AbortException.AuthRevoked()))
        assertEquals("请求耗时过长，请检查网络后重试", compressor.errorMessageOf("操作失败", SocketTimeoutException("timeout")))
        assertEquals("网络连接不稳定，请检查网络后重试", compressor.errorMessageOf("操作失败", IOException("reset")))
        assertEquals("该内容已过期或已删除", compressor.errorMessageOf("操作失败", HttpStatusException(404, "Not Found")))
        // A message that already holds Chinese text is shown as it is; others fall back.
        assertEquals("余额不足", compressor.errorMessageOf("操作失败", IllegalStateException("余额不足")))
        assertEquals("操作失败", compressor.errorMessageOf("操作失败", IllegalStateException("boom")))
        // The second argument is prefixed to the 404 message; with an empty one a generic text is
        // used, and 503 gives the same text whatever the prefix.
        assertEquals("该内容已过期或已删除", ImageCompressor.httpErrorMessage(404, ""))
        assertEquals("加载的内容不存在", ImageCompressor.httpErrorMessage(404, "加载"))
        assertEquals("服务器繁忙，请稍后重试", ImageCompressor.httpErrorMessage(503, "加载"))
        // Surrounding spaces in the server text still map to the video size message.
        assertEquals("视频过大，请压缩后再发送", ImageCompressor.videoErrorMessage(" Entity too large "))
    }
}
