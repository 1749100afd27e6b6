/*
 * Draws one footprint entry as a card: a header row holding the bold title and, when present, a
 * tinted subtitle chip, then up to three lines of content text. The caller supplies title and
 * subtitle as strings, and only content is read from the FootprintResponse. All colors come from
 * the palette.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FootprintResponse

internal class FootprintCard(
    private val footprint: FootprintResponse,
    private val palette: AppThemeColors,
    private val title: String,
    private val subtitle: String
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
            // The title's weight(1f) gives it all the width the chip leaves over, so a long title
            // ellipsizes on one line while the chip keeps its natural width.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = palette.textPrimary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // An empty subtitle drops both the chip and its 8dp gap, leaving the title alone
                // in the row.
                if (subtitle.isNotEmpty()) {
                    Spacer(Modifier.width(8.dp))
                    // The chip background is the primary color at 12% alpha, behind subtitle text
                    // drawn in full primary.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(palette.primary.copy(alpha = 0.12f))
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                    ) {
                        Text(
                            text = subtitle,
                            color = palette.primary,
                            fontSize = 11.sp
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // Content appears only when it is non-empty. With content, the gap below the header is
            // 8dp plus 6dp, 14dp in total; without it, only the 8dp spacer trails the header.
            if (footprint.content.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                // A 19.5sp line height is 1.5 times the 13sp font, and the text is cut with an
                // ellipsis after three lines.
                Text(
                    text = footprint.content,
                    color = palette.textSecondary.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    lineHeight = 19.5.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true
                )
            }
        }
    }
}
