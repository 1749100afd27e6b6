/*
 * Produces the bitmap for the QR code screen: with no avatar URL it renders fallbackData as a QR
 * code, otherwise it downloads and decodes the image at that URL; any exception yields null.
 */
package app.social.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alderex.ui.social.QrcodeViewModel
import java.net.HttpURLConnection
import java.net.URL

internal fun `QrcodeBitmapCoroutine`(avatarUrl: String?, fallbackData: String?, viewModel: QrcodeViewModel): Bitmap? {
    return try {
        if (avatarUrl == null) {
            return fallbackData?.let { data ->
                QrcodeViewModel.createQrcodeBitmap(viewModel, data)
            }
        }
        val url = URL(avatarUrl)
        // Only http and https URLs are fetched; any other scheme returns null before a connection
        // is opened.
        if (url.protocol.lowercase().let { it != "http" && it != "https" }) {
            return null
        }
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.doInput = true
            conn.connectTimeout = 10000
            conn.readTimeout = 15000
            conn.connect()
            // A status outside 2xx returns null, and the finally block disconnects in both cases.
            if (conn.responseCode in 200 until 300) {
                conn.inputStream.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } else {
                null
            }
        } finally {
            conn.disconnect()
        }
    } catch (_: Exception) {
        null
    }
}
