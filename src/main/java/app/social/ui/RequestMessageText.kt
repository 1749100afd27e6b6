/*
 * Shows a friend request's message, run through formatLevelMessage, in the theme's secondary text
 * color at 13sp, cut to two lines with an ellipsis.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FriendRequestInfo

@Composable
internal fun RequestMessageText(
    request: FriendRequestInfo,
    colors: AppThemeColors,
) {
    // A null message is replaced by an empty string, so formatLevelMessage is always given a
    // non-null value.
    Text(
        text = formatLevelMessage(request.message ?: ""),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        color = colors.textSecondary,
        fontSize = 13.sp,
        lineHeight = 20.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
