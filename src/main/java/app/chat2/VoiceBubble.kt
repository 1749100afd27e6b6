/*
 * Renders the inside of a voice message bubble from caller-supplied values only, holding no state
 * of its own. A top row shows an icon, the duration and, when enabled, the burn-after-read
 * indicator. A thin progress bar appears only during playback, and below it either a transcribing
 * spinner or a transcript preview. Playback switches the icon and duration from the bubble color
 * to the theme's primary color.
 */
package app.chat2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import formatting.StringFormatter

@Composable
internal fun VoiceBubbleContent(
    durationSeconds: Int?,
    color: Color,
    burnAfterRead: Boolean,
    burnSeconds: Int?,
    transcript: String? = null,
    transcribing: Boolean = false,
    playing: Boolean = false,
    progress: Float = 0f,
) {
    // Theme colors are used only for the playback accent; all other text and icons use the color
    // parameter.
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column {
        // The 80dp minimum width keeps the bubble from shrinking to icon width when the duration
        // text is short.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp).widthIn(min = 80.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (playing) Icons.Default.PlayArrow else Icons.Default.Mic,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (playing) colors.primary else color
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A null duration is formatted as 0 rather than hiding the label.
            Text(
                text = StringFormatter.format(durationSeconds ?: 0, "''"),
                color = if (playing) colors.primary else color,
                style = MaterialTheme.typography.bodyMedium
            )
            if (burnAfterRead) {
                Spacer(modifier = Modifier.width(8.dp))
                // burnSeconds is passed through as given, including null.
                BurnAfterReadIndicator(burnSeconds, color)
            }
        }
        // 播放进度条
        if (playing) {
            // progress is the played fraction from 0f to 1f, so 0.25f fills a quarter of the
            // track; the track is the primary color at 20% alpha.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(bottom = 6.dp).height(2.dp),
                color = colors.primary,
                trackColor = colors.primary.copy(alpha = 0.2f),
            )
        }
        // 转写预览 / 加载中
        if (transcribing) {
            // While transcribing is true this row replaces the transcript, even a non-empty one.
            Spacer(modifier = Modifier.height(2.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Spinner and label use 70% alpha of the bubble color, dimmer than the
                // transcript's 80%.
                CircularProgressIndicator(
                    modifier = Modifier.size(12.dp),
                    color = color.copy(alpha = 0.7f),
                    strokeWidth = 1.5.dp
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "转写中...",
                    color = color.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else if (!transcript.isNullOrEmpty()) {
            // Reached only when not transcribing; a null or empty transcript shows nothing here.
            Spacer(modifier = Modifier.height(2.dp))
            // Three lines with an ellipsis cap how tall a long transcript can make the bubble.
            Text(
                text = transcript,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = color.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
