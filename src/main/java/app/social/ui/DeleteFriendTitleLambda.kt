/*
 * Draws a dialog title row: a small warning icon tinted with the theme's error color, a gap, and
 * then the localized delete-friend title text.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

/**
 * \u5220\u9664\u9152\u53cb\u5bf9\u8bdd\u6846\u7684\u6807\u9898\uff1a\u8b66\u544a\u56fe\u6807\u52a0\u6807\u9898\u6587\u5b57\u3002
 */
internal object DeleteFriendTitleLambda {
    /**
     * Takes no parameters, so every call renders the same title.
     */
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null contentDescription marks the icon as decorative, since the title text
            // beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = LocalThemeColors.current.statusError
            )
            // Fixed 8dp gap between the 20dp icon and the text.
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.social_delete_friend_title))
        }
    }
}
