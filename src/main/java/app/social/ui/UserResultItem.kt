/*
 * Draws one user search result as a row: an avatar, a name column filling the spare width, and a
 * trailing control chosen by isFriend. For a non-friend, both the row and an add button call
 * onClick. For a friend, the row ignores taps and shows a check with the already-friend label
 * instead of the button.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.R
import com.alderex.data.remote.model.SearchUserResult
import app.theme.AppThemeColors
import app.ui.components.AvatarImage

/**
 * Declared on ColumnScope, so callers must place it inside a Column.
 */
@Composable
private fun ColumnScope.UserResultItem(
    result: SearchUserResult,
    onClick: () -> Unit,
    colors: AppThemeColors,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(enabled = !result.isFriend, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AvatarImage(avatarUrl = result.avatarUrl, sizeDp = 52.dp)

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = result.nickname,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The signature line appears only when it is non-null and not blank; otherwise the
            // column holds just the nickname.
            if (!result.signature.isNullOrBlank()) {
                Text(
                    text = result.signature,
                    color = colors.textSecondary.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // Friend status is the only switch between the label and the add button, matching the
        // row's clickable flag above.
        if (result.isFriend) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    tint = colors.statusSuccess,
                    modifier = Modifier.size(16.dp),
                )
                Text(
                    text = stringResource(R.string.social_already_friend),
                    color = colors.statusSuccess,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            // The button has its own clickable, so a tap on it is handled there rather than by the
            // row; both call the same onClick.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(10.dp))
                    .background(colors.primary)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 6.dp),
            ) {
                Text(
                    text = "+ 添加",
                    color = colors.textOnPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
