/*
 * Draws the time row of a party card: a rounded 42dp icon tile filled with the given brush, then a
 * label above the formatted time. The server's ISO-like timestamp is turned into a Chinese month,
 * day, weekday and time. If parsing fails, the raw text is trimmed instead.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class TimeCardContent(private val background: Brush, private val style: AppThemeColors, private val isoTime: String) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The tile is clipped before the background is applied, so the brush fills only the
            // rounded shape.
            Box(
                modifier = Modifier.size(42.dp).clip(RoundedCornerShape(10.dp)).background(background),
                contentAlignment = Alignment.Center
            ) {
                Text("📅", fontSize = 20.sp)
            }
            Spacer(Modifier.width(14.dp))
            Column {
                Text("时间", color = style.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Spacer(Modifier.height(2.dp))
                Text(
                    // Server time is parsed as Shanghai local time; falls back to the raw "yyyy-MM-dd HH:mm" prefix
                    text = try {
                        // The pattern has no zone and no fractional seconds.
                        // DateFormat.parse(String) matches from the start and ignores trailing
                        // text, so values with fractions or offsets still parse to the seconds
                        // field.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        val date = sdf.parse(isoTime)
                        // Shown in Shanghai time too, so the card reads the server's wall time on
                        // a device in any zone.
                        date?.let { SimpleDateFormat("MM月dd日 EEE HH:mm", Locale.CHINESE).apply { timeZone = sdf.timeZone }.format(it) }
                            ?: isoTime.take(16).replace("T", " ")
                    } catch (_: Exception) {
                        // Keeps the first 16 characters, which are date plus hours and minutes for
                        // a full timestamp, and turns the T separator into a space. A shorter
                        // string is kept whole.
                        isoTime.take(16).replace("T", " ")
                    },
                    color = style.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
