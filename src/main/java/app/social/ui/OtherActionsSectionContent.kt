/*
 * Renders the action rows of a friend or user detail page as one column, with dividers indented
 * 52dp between rows. The remark and delete rows appear only when isFriend is true, while the
 * blacklist and report rows always appear. The blacklist, report and delete rows take accentColor.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun ColumnScope.OtherActionsSectionContent(
    isFriend: Boolean,
    onSetRemark: () -> Unit,
    colors: AppThemeColors,
    accentColor: Color,
    onBlacklist: () -> Unit,
    onReport: () -> Unit,
    onDelete: () -> Unit,
    nickname: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isFriend) {
            // The remark row shows nickname as its trailing value, beside the arrow icon.
            friendDetailListItem(
                emoji = "📝",
                title = "设置备注",
                content = { Text(nickname, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall); ConversationArrowIcon(colors) },
                onClick = onSetRemark
            )
            // This divider sits inside the friend branch, so a non-friend list starts directly
            // with the blacklist row.
            HorizontalDivider(
                modifier = Modifier.padding(start = 52.dp),
                color = colors.divider
            )
        }
        friendDetailListItem(
            emoji = "🚫",
            title = "加入黑名单",
            accentColor = accentColor,
            content = { ConversationArrowIcon(colors) },
            onClick = onBlacklist
        )
        HorizontalDivider(
            modifier = Modifier.padding(start = 52.dp),
            color = colors.divider
        )
        // Only the label changes with isFriend; the same onReport callback runs either way.
        friendDetailListItem(
            emoji = "⚑",
            title = if (isFriend) "举报该酒友" else "举报该用户",
            accentColor = accentColor,
            content = { ConversationArrowIcon(colors) },
            onClick = onReport
        )
        // The divider comes before the delete row and inside this branch, so a non-friend list
        // ends on the report row. That gives two rows and one divider, against four rows and three
        // dividers for a friend.
        if (isFriend) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 52.dp),
                color = colors.divider
            )
            friendDetailListItem(
                emoji = "🗑️",
                title = "删除酒友",
                accentColor = accentColor,
                content = { ConversationArrowIcon(colors) },
                onClick = onDelete
            )
        }
    }
}
