/*
 * Lays out the friend list top bar as one row padded below the status bar: a weighted inner row
 * holds the title texts, then TopActionBar receives every navigation callback and the unread count
 * unchanged.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.notification.TopActionBar
import app.theme.AppThemeColors
import com.alderex.R

/**
 * Top row of the friend list: title and subtitle on the left, followed by the action bar.
 */
@Composable
fun FriendListHeader(
    theme: AppThemeColors,
    onNavigateToGroups: () -> Unit,
    onNavigateToSearch: () -> Unit,
    onNavigateToAddFriend: () -> Unit,
    onNavigateToRequests: () -> Unit,
    onNavigateToQrcode: () -> Unit,
    unreadCount: Int,
) {
    // statusBarsPadding comes before background, so the topBarBg colour starts below the status
    // bar inset rather than behind it.
    androidx.compose.foundation.layout.Row(modifier = Modifier.fillMaxWidth().statusBarsPadding().background(theme.topBarBg).padding(horizontal = 14.dp, vertical = 16.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start) {
        // 左侧: Title + subtitle
        androidx.compose.foundation.layout.Row(modifier = Modifier.weight(1.0f), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start) {
            // The title comes from string resources in the primary colour, larger and bold, so it
            // stands out against the subtitle beside it.
            Text(text = stringResource(R.string.social_friend_list_title), color = theme.primary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            // The subtitle is a hard-coded literal rather than a resource, so it is not localised
            // along with the title.
            Text(text = " \u00b7 \u4ee5\u9152\u4f1a\u53cb", color = theme.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Normal)
        }
        // The arguments are positional and must follow TopActionBar's parameter order; the
        // weighted row before it takes the leftover width and pushes this bar to the end.
        TopActionBar(onNavigateToGroups, onNavigateToSearch, onNavigateToAddFriend, onNavigateToRequests, onNavigateToQrcode, unreadCount)
    }
}
