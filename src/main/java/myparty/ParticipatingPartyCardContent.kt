/*
 * Lays out the body of one participating-party card as a padded column: a title row with a badge,
 * then optional time, location and creator lines. Each optional line appears only when its field
 * is non-null and non-blank. Each one carries its own trailing spacer, so a missing field leaves
 * no empty gap. The composable invoke needs a ColumnScope receiver.
 */
package myparty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.ParticipatingPartyInfo

internal class ParticipatingPartyCardContent(
    private val party: ParticipatingPartyInfo,
    private val colors: AppThemeColors,
    private val containerColor: androidx.compose.ui.graphics.Color,
    private val text: String,
) {
    /**
     * Because it is an extension on ColumnScope, it can only be invoked inside a column's content;
     * the card's own inner Column does the layout.
     */
    @Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title whatever width the spacer and badge leave, so a long
                // title is cut to one ellipsized line instead of pushing the badge off the card.
                Text(
                    text = party.title,
                    color = colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(8.dp))
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = containerColor,
                ) {
                    // Builds a badge content object from the theme colors and text, then calls it
                    // at once inside the rounded Surface tinted with containerColor.
                    PartyBadgeTextContent(colors, text)()
                }
            }

            Spacer(Modifier.height(6.dp))
            // A null or whitespace-only time shows no clock line; otherwise the raw value is
            // passed through formatTime before display.
            if (!party.scheduledTime.isNullOrBlank()) {
                Text(
                    text = "⏰ ${formatTime(party.scheduledTime)}",
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.height(4.dp))
            }
            // Location is held to one ellipsized line, unlike the time line, which may wrap.
            if (!party.locationName.isNullOrBlank()) {
                Text(
                    text = "📍 ${party.locationName}",
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(4.dp))
            }
            // The whole creator row depends on a non-blank nickname, so an avatar URL on its own
            // shows nothing.
            if (!party.creatorNickname.isNullOrBlank()) {
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (party.creatorAvatar.isNullOrBlank()) {
                        // No avatar: show the first character of the nickname instead
                        Box(
                            modifier = Modifier
                                .size(18.dp)
                                .clip(CircleShape)
                                .background(colors.surface),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The nickname is non-blank here, so take(1) never yields an empty
                            // string; "Mia" shows "M".
                            Text(
                                text = party.creatorNickname.take(1),
                                color = colors.primary,
                                fontSize = 10.sp,
                            )
                        }
                    } else {
                        // Uses the same 18dp circle and surface background as the placeholder, so
                        // the row keeps its size whichever branch runs; Crop fills the circle by
                        // trimming overflow.
                        app.image.AvatarImage(
                            url = party.creatorAvatar,
                            contentDescription = party.creatorNickname,
                            modifier = Modifier
                                .size(18.dp)
                                .clip(CircleShape)
                                .background(colors.surface),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // The nickname follows a fixed label prefix, and spacedBy(6dp) sets the gap
                    // between it and the avatar.
                    Text(
                        text = "发起人：${party.creatorNickname}",
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
