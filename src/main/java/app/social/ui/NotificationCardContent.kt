/*
 * Draws one notification row inside a column: a leading avatar or type icon, the given text with
 * an optional relative time beneath it, and an optional trailing arrow. The caller supplies the
 * display text, star state and circle color, and only type, senderAvatar and createTime are read
 * from the item.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import app.ui.components.AvatarImage
import android.text.TextUtils
import app.ui.screens.ComposeHelpers
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.remote.model.NotificationItem

@Composable
fun ColumnScope.NotificationCardContent(
    item: NotificationItem,
    isStarred: Boolean,
    backgroundColor: Color,
    showArrow: Boolean,
    text: String
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        if (item.senderAvatar != null) {
            AvatarImage(item.senderAvatar, 48.dp)
        } else {
            // Every branch uses the same background and tint, so only the icon differs: type 9
            // shows a star when starred and a bell otherwise, types 10, 11, 14 and 15 show the
            // LocalBar icon, types 20 and 21 show a star, and any other type shows a bell.
            val (icon, bgColor, iconTint) = when (item.type) {
                9 -> if (isStarred) Triple(Icons.Default.Star, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
                else Triple(Icons.Default.Notifications, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
                10, 11 -> Triple(Icons.Default.LocalBar, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
                14, 15 -> Triple(Icons.Default.LocalBar, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
                20, 21 -> Triple(Icons.Default.Star, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
                else -> Triple(Icons.Default.Notifications, backgroundColor, MaterialTheme.colorScheme.onPrimaryContainer)
            }
            // The icon is centered in a 48 dp circle, the same size passed to AvatarImage, so rows
            // keep one leading width whether or not they have an avatar.
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).background(bgColor),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = iconTint)
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 gives this column the width left after the leading slot, spacers and arrow, so
        // long text is cut to two lines with an ellipsis instead of pushing the arrow off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = text, style = MaterialTheme.typography.bodyMedium,
                color = LocalThemeColors.current.textPrimary, maxLines = 2,
                overflow = TextOverflow.Ellipsis)
            // TextUtils.isEmpty is true for both null and empty strings, so in either case the
            // time line and its spacer are skipped.
            if (!TextUtils.isEmpty(item.createTime)) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = ComposeHelpers.formatRelativeTime(item.createTime), style = MaterialTheme.typography.labelSmall,
                    color = LocalThemeColors.current.textSecondary)
            }
        }
        if (showArrow) {
            Spacer(modifier = Modifier.width(4.dp))
            // The arrow uses the secondary text color with its alpha set to 0.4, so it draws
            // fainter than the time text.
            Icon(Icons.AutoMirrored.Filled.ArrowForwardIos, contentDescription = null, modifier = Modifier.size(14.dp),
                tint = LocalThemeColors.current.textSecondary.copy(alpha = 0.4f))
        }
    }
}
