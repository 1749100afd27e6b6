/*
 * Builds a camera frame in memory from a QR code and passes it to BarcodeAnalyzer with an ML Kit
 * scanner. The tests check that an enabled analyzer hands the decoded barcode to its callback, and
 * that the frame is closed whether or not it scans. QrFrame draws the code with ZXing into the
 * luminance plane of a YUV_420_888 image and fills both chroma planes with 128. ML Kit is
 * initialized before each test, and the main looper is idled so any posted result arrives before
 * the checks.
 */
package app.social.ui

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.test.core.app.ApplicationProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class BarcodeAnalyzerTest {
    /**
     * Frame width and height in pixels; every plane is sized from it.
     */
    private val size = 300

    // A camera frame (YUV_420_888) whose luminance shows the QR code of text.
    private inner class QrFrame(text: String) : ImageProxy {
        /**
         * Set by close(), so a test can check that the analyzer released the frame.
         */
        var closed = false
        /**
         * One byte per pixel, row by row: a dark module gives 0 and a light one 255, for 300 × 300
         * = 90 000 bytes, rewound so reading starts at the first pixel.
         */
        private val luminance = ByteBuffer.allocateDirect(size * size).apply {
            val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) put(if (bits[x, y]) 0 else 255.toByte())
            rewind()
        }
        /**
         * A quarter of the luminance size, 150 × 150 = 22 500 bytes of 128, which carries no
         * colour; the same buffer backs both chroma planes.
         */
        private val chroma = ByteBuffer.allocateDirect(size * size / 4).apply { while (hasRemaining()) put(128.toByte()); rewind() }
        /**
         * A plane with pixel stride 1, so rows are packed and the row stride equals the row width.
         */
        private fun plane(buffer: ByteBuffer, rowStride: Int) = object : Image.Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer() = buffer
        }
        private val media = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            // Y first with row stride 300, then the two chroma planes with row stride 150,
            // matching YUV_420_888's half-resolution chroma.
            override fun getPlanes() = arrayOf(plane(luminance, size), plane(chroma, size / 2), plane(chroma, size / 2))
            override fun close() {}
        }

        override fun getImage() = media
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = size
        override fun getWidth() = size
        /**
         * The proxy's own planes are empty, so the pixel data is reachable only through getImage.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            // Rotation 0, so the frame is read upright.
            override fun getRotationDegrees() = 0
            override fun getSensorToBufferTransformMatrix() = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }

    // What the manifest's MlKitInitProvider does when the app process starts.
    @Before
    fun initMlKit() {
        // Runs before each test, ahead of any BarcodeScanning.getClient call.
        MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun aCameraFrameShowingAQrCodeIsReadAndReleased() {
        val found = mutableListOf<Barcode>()
        val frame = QrFrame("wheredrunk://user/42")
        // The callback takes Any?, so the value is cast to Barcode before it is kept.
        BarcodeAnalyzer(true, BarcodeScanning.getClient()) { barcode: Any? -> found.add(barcode as Barcode) }.analyze(frame)
        ShadowLooper.idleMainLooper()
        // The decoded text must equal the encoded text, delivered exactly once.
        assertEquals(listOf("wheredrunk://user/42"), found.map { it.rawValue })
        assertTrue(frame.closed)
    }

    @Test
    fun aDisabledAnalyzerOnlyReleasesTheFrame() {
        val frame = QrFrame("wheredrunk://user/42")
        // The callback fails the test if it is ever called.
        BarcodeAnalyzer(false, BarcodeScanning.getClient()) { error("no scan expected") }.analyze(frame)
        ShadowLooper.idleMainLooper()
        // The disabled analyzer must still close the frame.
        assertTrue(frame.closed)
    }
}
