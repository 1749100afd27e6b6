/*
 * Renders a 1080×1440 poster in one pass onto a single ARGB canvas: a gradient background, a
 * centred logo-and-title row, a ringed circular avatar, the user name, a white rounded card
 * holding the caller's QR bitmap, and two fixed text lines. Each element's top is derived from the
 * one above it, so changing one size shifts everything below. Only the avatar download suspends,
 * on Dispatchers.IO, and a failed logo or avatar falls back instead of throwing.
 */
package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import com.alderex.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PosterBitmapBuilder(
    private val context: Context,
    private val qrCodeBitmap: Bitmap,
    private val avatarUrl: String?,
    private val userName: String?
) {
    suspend fun build(): Bitmap {
        val w = 1080; val h = 1440
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Vertical gradient between the two colours, running from y 0 to y h, so it spans
            // exactly the rectangle drawn next.
            shader = LinearGradient(0f, 0f, 0f, h.toFloat(), 0xFF1A0533.toInt(), 0xFF7C3AED.toInt(), Shader.TileMode.CLAMP)
        }
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), bgPaint)

        val logoSize = 80
        // The logo is optional; the title is drawn even if it cannot be loaded
        var logoBitmap: Bitmap? = null
        try {
            // inSampleSize 2 decodes the resource at half width and height, which is enough
            // because it is shrunk to 80px next.
            val options = BitmapFactory.Options().apply { inSampleSize = 2 }
            val largeLogo = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon_0516, options)
            val scaledLogo = Bitmap.createScaledBitmap(largeLogo, logoSize, logoSize, true)
            // createScaledBitmap can return the same instance when the size already matches, so
            // the source is recycled only when a new bitmap was made.
            if (scaledLogo != largeLogo) largeLogo.recycle()
            val circleSize = if (scaledLogo.width > scaledLogo.height) scaledLogo.height else scaledLogo.width
            val logo = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888)
            val logoCanvas = Canvas(logo)
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            logoCanvas.drawCircle(circleSize / 2f, circleSize / 2f, circleSize / 2f, p)
            // Circle crop: the opaque disc is drawn first, then SRC_IN keeps the logo's pixels
            // only where the disc is, leaving the corners transparent.
            p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            logoCanvas.drawBitmap(scaledLogo, 0f, 0f, p)
            logoBitmap = logo
        } catch (_: Exception) {}

        val logoY = 100
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 36f
            typeface = Typeface.DEFAULT_BOLD
        }
        val title = "demoapp · 示例"
        val titleWidth = textPaint.measureText(title)
        // The row is logo + 16px gap + title, centred on 1080; a 300px title with the logo gives
        // startX = (1080 - 396) / 2 = 342.
        val totalContentWidth = if (logoBitmap != null) logoSize + 16f + titleWidth else titleWidth
        val startX = (1080 - totalContentWidth) / 2f

        if (logoBitmap != null) {
            // Centres the 80px logo on the 36px text band (100 + (36 - 80) / 2 = 78), then lowers
            // it by 15% of the text size (5.4px) to 83.4.
            val logoFinalY = logoY + (textPaint.textSize - logoSize) / 2f
            canvas.drawBitmap(logoBitmap, startX, logoFinalY + textPaint.textSize * 0.15f, null)
        }
        val textX = if (logoBitmap != null) startX + logoSize + 16f else startX
        // drawText takes a baseline, so the title's baseline sits one text size below logoY, at
        // 136.
        val textY = logoY + textPaint.textSize
        canvas.drawText(title, textX, textY, textPaint)

        // 100 + max(80, 36) + 40 = 220: below the taller of logo and text, plus a 40px gap.
        val avatarTop = 100f + 80f.coerceAtLeast(36f) + 40f
        var avatarBitmap: Bitmap? = null
        if (!avatarUrl.isNullOrBlank()) {
            // Any exception yields null, and decodeStream also returns null for data it cannot
            // decode; both cases lead to the placeholder below.
            avatarBitmap = withContext(Dispatchers.IO) {
                try {
                    val conn = URL(avatarUrl).openConnection() as HttpURLConnection
                    try {
                        conn.connectTimeout = 5000; conn.readTimeout = 5000; conn.doInput = true
                        conn.connect()
                        conn.inputStream.use { stream -> BitmapFactory.decodeStream(stream) }
                    } finally { conn.disconnect() }
                } catch (_: Exception) { null }
            }
        }

        // Avatar radius 75 for a 150px image; its centre y is 220 + 4 + 75 = 299.
        val circleR = 150f / 2f
        val cx = 1080f / 2f
        // The avatar sits 4px inside the white ring
        val cy = avatarTop + 4f + circleR

        val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 8f }
        // The ring is stroked at radius 79 with width 8, covering radii 75 to 83, so its inner
        // edge meets the avatar's edge.
        canvas.drawCircle(cx, cy, circleR + 4f, ringPaint)

        val finalAvatar = if (avatarBitmap != null) {
            // Cropped to a disc the same way as the logo.
            val scaled = Bitmap.createScaledBitmap(avatarBitmap, 150, 150, true)
            val size = if (scaled.width > scaled.height) scaled.height else scaled.width
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val c = Canvas(output)
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            c.drawCircle(size / 2f, size / 2f, size / 2f, p)
            p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            c.drawBitmap(scaled, 0f, 0f, p)
            output
        } else {
            // Placeholder silhouette: grey disc with a white head and shoulders
            val ph = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
            val phc = Canvas(ph)
            phc.drawCircle(75f, 75f, 75f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF9E9E9E.toInt() })
            val ip = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
            // Head: radius 22.5 centred at (75, 52.5).
            phc.drawCircle(75f, 150f * 0.35f, 150f * 0.15f, ip)
            // Shoulders: the upper half of an oval spanning x 33 to 117, with its top at y 75,
            // closed into a dome.
            phc.drawPath(Path().apply { addArc(RectF(75f - 150f * 0.28f, 75f, 75f + 150f * 0.28f, 150f * 1.06f), 180f, 180f); close() }, ip)
            ph
        }
        canvas.drawBitmap(finalAvatar, cx - circleR, cy - circleR, null)

        // 158 covers the 4px offset, the 150px avatar and 4px below it, so nameTop = 220 + 158 +
        // 20 = 398 and the centred baseline is 454.
        val nameTop = avatarTop + 158f + 20f
        val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE; textSize = 56f; textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD
        }
        // A null or blank name falls back to a fixed default label.
        canvas.drawText(if (userName.isNullOrBlank()) "示例用户" else userName, w / 2f, nameTop + namePaint.textSize, namePaint)

        // Card top = 454 + 10 + 30 = 494; the 680px square card spans x 200 to 880 and ends at y
        // 1174.
        val cardTop = nameTop + namePaint.textSize + 10f + 30f
        val cardW = 680; val cardR = 48f; val padding = 40f
        val cardLeft = (w - cardW) / 2f
        val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        canvas.drawRoundRect(RectF(cardLeft, cardTop, cardLeft + cardW, cardTop + cardW), cardR, cardR, cardPaint)

        // QR side = 680 - 2 × 40 = 600, placed 40px inside the card's top-left corner; the
        // caller's bitmap is stretched to that square whatever its aspect.
        val qrSize = cardW - padding.toInt() * 2
        val qrBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, qrSize, qrSize, true)
        canvas.drawBitmap(qrBitmap, cardLeft + padding, cardTop + padding, null)

        // Tip top = 1174 + 36 = 1210, with its baseline at 1254.
        val tipTop = cardTop + cardW.toFloat() + 36f
        val tipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 44f; textAlign = Paint.Align.CENTER }
        canvas.drawText("扫码添加我为酒友", w / 2f, tipTop + tipPaint.textSize, tipPaint)

        // Footer top = 1254 + 24 = 1278, with its baseline at 1312, inside the 1440px canvas.
        val footTop = tipTop + tipPaint.textSize + 8f + 16f
        val footPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF5D67B.toInt(); textSize = 34f; textAlign = Paint.Align.CENTER }
        canvas.drawText("每一次小聚，都值得微醺", w / 2f, footTop + footPaint.textSize, footPaint)

        return bitmap
    }
}
