/*
 * Renders one row of the mention picker from a GroupMemberResponse in the app theme colours: a
 * circular 40 dp avatar slot, followed by the nickname with an optional role line under it.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.GroupMemberResponse

/**
 * One row of the mention picker: avatar, nickname and, for owners and admins, the role label.
 */
class MentionPickerItem(val colors: AppThemeColors, val member: GroupMemberResponse) {
    @Composable
    operator fun invoke() {
        // The row fills the width with 16 dp of side padding and 10 dp of vertical padding, and
        // centring the children vertically keeps the avatar level with text of one or two lines.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle in the input background colour is drawn behind AvatarImage at the same 40
            // dp size.
            Box(
                modifier = Modifier.size(40.dp).background(colors.inputBg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                AvatarImage(member.avatarUrl, 40.dp)
            }
            // A 12 dp gap separates the avatar from the text column.
            Spacer(Modifier.width(12.dp))
            Column {
                Text(member.nickname, style = MaterialTheme.typography.bodyLarge)
                // Only owners and admins get the second line, so rows for ordinary members are
                // shorter.
                if (member.isOwner || member.isAdmin) {
                    // The primary colour and the smaller labelSmall style set the role apart from
                    // the nickname.
                    Text(
                        member.roleDisplayName,
                        color = colors.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
