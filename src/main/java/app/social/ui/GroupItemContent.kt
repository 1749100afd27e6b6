/*
 * Draws one group row from a GroupResponse, with colours from the app theme. The avatar sits on
 * the left, and the group name sits above its member count.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.GroupResponse
import app.theme.AppThemeColors

/**
 * 群组项目内容 — 显示群组头像、名称与成员数量
 */
public class GroupItemContent(
    private val group: GroupResponse,
    private val theme: AppThemeColors,
) {

    @Composable
    public operator fun invoke(scope: ColumnScope) {
        // The text column has weight 1f, so it fills the width left after the 44 dp avatar and the
        // 10 dp spacing.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                AvatarImage(group.avatarUrl, 44.dp)
                Column(modifier = Modifier.weight(1f)) {
                    // Limiting the name to one line with an ellipsis stops long names from
                    // wrapping and changing the row height.
                    Text(text = group.name, color = theme.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // The member count gets the 人 suffix, so 12 becomes "12人". It uses the
                    // secondary colour at 45% opacity.
                    Text(text = "${group.memberCount}人", color = theme.textSecondary.copy(alpha = 0.45f), fontSize = 12.sp)
                }
            }
        )
    }
}
