/*
 * Draws a one-line, 48dp-tall banner for a group party: a flame icon, the title, a status badge, a
 * participant count and a close button. The party, theme and callbacks are fixed at construction,
 * and invoking with the visibility scope only reads them. The status picks both the badge text and
 * the accent color, so the icon tint, badge fill and badge text always agree.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupPartyItem

/** Content of the GroupActivePartyBanner composable; draws nothing when there is no party. */
internal class GroupActivePartyBannerContent(
    private val party: GroupPartyItem?,
    private val theme: AppThemeColors,
    private val onJoin: (GroupPartyItem) -> Unit,
    private val onClose: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        val p = party
        if (p != null) {
            // Only status 1 counts as active. Every other value, including unknown ones, falls to
            // the "招募中" label with the primary color.
            val isActive = p.status == 1
            val statusText = if (isActive) "进行中" else "招募中"
            val statusColor = if (isActive) theme.statusWarning else theme.primary
            // A height of 48dp minus 8dp of padding at top and bottom leaves 32dp for the
            // children, which fits the 20dp icon and the 24dp close button. Tapping anywhere on
            // the row passes the captured non-null party to onJoin.
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(theme.surface)
                    .clickable { onJoin(p) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    imageVector = Icons.Default.LocalFireDepartment,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = statusColor
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Weight 1 gives the title all the width left after the fixed-size items. With
                // maxLines 1, a long title stays on one line, so the badge, count and button after
                // it remain visible.
                Text(
                    text = p.title,
                    modifier = Modifier.weight(1f),
                    color = theme.textPrimary,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The badge is filled with the status color at 15% alpha, and its text uses the
                // full color, so the badge tints with the status.
                Box(
                    modifier =
                    Modifier
                        .background(statusColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    Text(
                        text = statusText,
                        color = statusColor,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Spacer(modifier = Modifier.width(6.dp))
                // This renders as current/max followed by 人; for example, 3 and 8 give "3/8人".
                Text(
                    text = "${p.currentParticipants}/${p.maxParticipants}人",
                    color = theme.textSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The close button has its own click handler, so it calls onClose directly instead
                // of the row's join action.
                IconButton(onClick = onClose, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Default.Close, null, tint = theme.textSecondary)
                }
            }
        }
    }
}
