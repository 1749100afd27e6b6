/*
 * Draws a friend-level card in two rows: a header with the label, the level number, its named
 * badge and an edit button, then a progress row with a bar and its raw value. Level data comes
 * only from levelInfo and the bar only from progress. The edit button does nothing but forward
 * taps to onClick.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FriendLevelInfo

@Composable
internal fun FriendLevelContent(
    progress: Int,
    onClick: () -> Unit,
    colors: AppThemeColors,
    levelInfo: FriendLevelInfo,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween places the level block at the start and the edit button at the far end,
        // whatever width the level text takes.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "好友等级",
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.textSecondary
                )
                // The level number is prefixed with "L", so a myLevelToFriend of 3 shows "L3",
                // followed by a badge holding the level's name in the primary color.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "L${levelInfo.myLevelToFriend}",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = colors.textPrimary
                    )
                    LevelBadge(levelInfo.myLevelToFriendName, colors.primary)
                }
            }
            TextButton(
                onClick = onClick,
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                // The value returned by EditButtonContent(colors) is called with the button's
                // RowScope as its argument, so whatever it draws is laid out inside the button's
                // row.
                EditButtonContent(colors)(this)
            }
        }

        Spacer(Modifier.height(14.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "亲密度",
                modifier = Modifier.widthIn(min = 40.dp),
                color = colors.textSecondary,
                style = MaterialTheme.typography.labelSmall,
            )
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier
                    .weight(1f)
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = colors.primary,
                trackColor = colors.primary.copy(alpha = 0.15f),
            )
            Text(
                text = progress.toString(),
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold,
                color = colors.primary,
            )
        }
    }
}
