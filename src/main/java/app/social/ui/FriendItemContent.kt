/*
 * Draws one friend row: a circular avatar with an online dot, then a column with the name, a level
 * tag and an optional last-active line. All colors come from the passed theme colors. Being a
 * ColumnScope extension, it can only be called from inside a Column's content.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.FriendInfo

/**
 * 好友项内容
 */
@Composable
fun ColumnScope.FriendItemContent(
    colors: AppThemeColors,
    friend: FriendInfo
) {
    // The middle column has weight 1f, so it fills whatever width is left after the fixed 44dp
    // avatar box and the 10dp gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // 头像 + 在线状态角标
        Box(
            modifier = Modifier.size(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // Clipped to a circle, with the divider color drawn as the circle's background behind
            // the image.
            AvatarImage(url = friend.avatarUrl, size = 44.dp, modifier = Modifier.clip(CircleShape).background(colors.divider))

            // 在线状态角标
            if (friend.isOnline) {
                // The modifier order builds a ring. The 11dp surface-colored circle comes first,
                // then 2dp of padding, then the success-colored fill. That leaves a 7dp dot ringed
                // by 2dp of surface color at the avatar's bottom-end corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(11.dp)
                        .background(colors.surface, CircleShape)
                        .padding(2.dp)
                        .background(colors.statusSuccess, CircleShape)
                )
            }
        }

        // 昵称 + 最近活跃
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The name takes weight 1f, so the level tag keeps its own width at the end. A long
            // name is cut to one line with an ellipsis instead of pushing the tag out.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = friend.displayName,
                    color = colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                // 亲密度标签
                FriendLevelTag(level = friend.friendLevel)
            }

            // 最近活跃时间
            if (friend.lastActiveTime != null) {
                // Shown only when lastActiveTime is non-null. The value goes into the label
                // through a string template, in the secondary color at 45% opacity.
                Text(
                    text = "最近活跃：${friend.lastActiveTime}",
                    color = colors.textSecondary.copy(alpha = 0.45f),
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}
