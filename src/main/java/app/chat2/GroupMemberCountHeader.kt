/*
 * Draws a single row with the group's member count and, when inviting is allowed and the group has
 * room, an invite button. The button only sets the caller-owned showInviteDialog flag to true, and
 * this composable opens no dialog itself.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

/**
 * 群成员数量显示栏
 * 显示群成员总数，如"群成员（20）"，可邀请且未达上限时显示邀请按钮
 */
@Composable
internal fun GroupMemberCountHeader(
    groupDetail: GroupDetailResponse,
    palette: AppThemeColors,
    canInvite: Boolean,
    viewModel: GroupViewModel,
    showInviteDialog: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is the size of the members list rather than a separate count field, so the
        // label follows whatever list groupDetail carries.
        val memberCount = groupDetail.members.size
        val memberLabel = "群成员（${memberCount}）"
        // weight(1f) lets the label take all the remaining width, which pushes the invite button
        // to the row's end.
        Text(
            text = memberLabel,
            color = palette.textSecondary,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.weight(1f)
        )
        // The comparison is strict, so with maxMembers 50 the button shows at 49 members and hides
        // at 50.
        if (canInvite && groupDetail.members.size < groupDetail.maxMembers) {
            TextButton(onClick = { showInviteDialog.value = true }) {
                Text(
                    text = "邀请成员",
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
