/*
 * Draws the conversation list top bar as one full-width row below the status bar, with the title
 * and a faded subtitle on the left and TopActionBar on the right.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.notification.TopActionBar
import app.theme.AppThemeColors
import app.theme.SpacingScale
import com.alderex.R

@Composable
fun ConversationListScreenContent(palette: AppThemeColors, onSearchClick: () -> Unit, onNewChat: () -> Unit, onScan: () -> Unit, onFilter: () -> Unit, onSettings: () -> Unit, unreadCount: Int) {
    // statusBarsPadding comes before background, so the bar colour starts below the status bar;
    // the padding after background keeps the inner spacing inside the coloured area.
    Row(
        modifier =
            Modifier.fillMaxWidth().statusBarsPadding().background(palette.topBarBg).padding(
                horizontal = SpacingScale.large,
                vertical = SpacingScale.large,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title group all the width left after TopActionBar is measured,
        // which pushes the action bar to the right edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.im_conversation_title),
                color = palette.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The subtitle is a fixed literal rather than a string resource, drawn in the
            // secondary text colour at half alpha.
            Text(
                text = " · 把酒言欢",
                color = palette.textSecondary.copy(alpha = 0.5f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
            )
        }
        // The callbacks go to parameters with other names: search to onAddFriend, new chat to
        // onCreateGroup, scan to onCreateParty, filter to onMyQrcode, settings to
        // onFriendRequests, and unreadCount to selected.
        TopActionBar(
            onAddFriend = onSearchClick,
            onCreateGroup = onNewChat,
            onCreateParty = onScan,
            onMyQrcode = onFilter,
            onFriendRequests = onSettings,
            selected = unreadCount,
        )
    }
}
