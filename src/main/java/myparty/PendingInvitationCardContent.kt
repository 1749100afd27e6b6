/*
 * Lays out the body of one pending-invitation card as a row: a round 48dp avatar, a text column
 * that takes the remaining width, and a faint trailing chevron. The column stacks the inviter name
 * with a status badge, then the optional message, party title, party time, the always-shown
 * creation time and the optional expiry. Each optional line appears only when its field is
 * non-blank, together with its spacer. The status colour and label come from the caller, and every
 * time value is passed through formatTime before display.
 */
package myparty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PendingInvitationInfo
import app.image.AvatarImage

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content.
 */
@Composable
fun ColumnScope.PendingInvitationCardContent(
    invitation: PendingInvitationInfo,
    theme: AppThemeColors,
    statusColor: Color,
    statusLabel: String
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A null, empty or whitespace-only avatar URL falls back to the initial circle, which has
        // the same 48dp size, clip and background, so the layout does not shift between the two
        // cases.
        if (!invitation.inviterAvatar.isNullOrBlank()) {
            AvatarImage(
                url = invitation.inviterAvatar,
                contentDescription = invitation.inviterName,
                modifier = Modifier.size(48.dp).clip(CircleShape).background(theme.surface),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).background(theme.surface),
                contentAlignment = Alignment.Center
            ) {
                // take(1) shows the first character of the name; an empty name gives an empty
                // string and a blank circle.
                Text(
                    text = invitation.inviterName.take(1),
                    fontSize = 22.sp,
                    color = theme.primary
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // With weight(1f) the column gets whatever width is left after the avatar, the 12dp and
        // 8dp spacers and the chevron.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long name shrink and end in an ellipsis so the
                // badge stays visible, while a short name keeps its own width and the badge sits
                // right after it.
                Text(
                    text = invitation.inviterName,
                    color = theme.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // The badge fills with the status colour at 12% alpha and draws its label in the
                // full colour.
                Surface(shape = RoundedCornerShape(4.dp), color = statusColor.copy(alpha = 0.12f)) {
                    Text(
                        text = statusLabel,
                        color = statusColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }
            // The spacer sits inside the check, so a missing message leaves no extra gap; the text
            // is cut off after two lines.
            if (!invitation.message.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    invitation.message,
                    color = theme.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 18.sp
                )
            }
            if (!invitation.partyTitle.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "酒局：" + invitation.partyTitle,
                    color = theme.primary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The party time is formatted only when present; the creation time below is formatted
            // and shown without any blank check.
            if (!invitation.partyTime.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = "⏰ " + formatTime(invitation.partyTime),
                    color = theme.textSecondary,
                    fontSize = 11.sp
                )
            }
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                formatTime(invitation.createTime),
                color = theme.textSecondary.copy(alpha = 0.7f),
                fontSize = 11.sp
            )
            // Expiry and creation time share the same dimmed colour at 70% alpha and the same 11sp
            // size.
            if (!invitation.expiredAt.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = "有效期至 " + formatTime(invitation.expiredAt),
                    color = theme.textSecondary.copy(alpha = 0.7f),
                    fontSize = 11.sp
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text("›", color = theme.textSecondary.copy(alpha = 0.4f), fontSize = 22.sp)
    }
}
