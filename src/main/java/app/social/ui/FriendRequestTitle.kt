/*
 * Composable singleton that shows the friend request title from string resources, so the text
 * follows the device locale.
 */
package app.social.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alderex.R

/**
 * 好友请求标题文本 — 显示 "好友请求" 标题
 */
public object FriendRequestTitle {
    @Composable public operator fun invoke() {
        // Size and weight are fixed here rather than taken from the theme typography.
        Text(
            text = stringResource(R.string.social_friend_request),
            fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
        )
    }
}
