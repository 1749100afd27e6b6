/*
 * Lays out a centered card body in a full-width column with 24dp padding and 14dp gaps: a 96dp
 * avatar, the bold nickname with an optional gender icon, then a faded hint line. Only the gender
 * code decides the icon and its tint, and theme colors are used everywhere except one fixed pink.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Female
import androidx.compose.material.icons.filled.Male
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun UserInfoCardContent(
    avatarUrl: String?,
    nickname: String,
    gender: Int?,
    colors: app.theme.AppThemeColors,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Avatar
        app.ui.components.AvatarImage(url = avatarUrl, size = 96.dp)

        // Nickname + gender badge
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(nickname, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            // Only codes 1 and 2 add a spacer and icon; null or any other value, e.g. 0, leaves
            // just the nickname.
            if (gender == 1 || gender == 2) {
                Spacer(Modifier.width(8.dp))
                // Code 1 gives the Male icon tinted statusInfo, code 2 gives Female in a fixed
                // pink that ignores the theme; the null description hides the icon from screen
                // readers.
                Icon(
                    imageVector = if (gender == 1) Icons.Filled.Male else Icons.Filled.Female,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if (gender == 1) colors.statusInfo else androidx.compose.ui.graphics.Color(0xFFFF80AB),
                )
            }
        }
        // Confirmation hint
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon and hint text both use textSecondary at 45% alpha, so change them together to
            // keep them matched.
            Icon(Icons.Filled.Person, contentDescription = null, modifier = Modifier.size(13.dp), tint = colors.textSecondary.copy(alpha = 0.45f))
            Spacer(Modifier.width(4.dp))
            // The hint comes from string resources, so it follows the device locale.
            Text(androidx.compose.ui.res.stringResource(com.alderex.R.string.social_confirm_user_info), color = colors.textSecondary.copy(alpha = 0.45f), style = MaterialTheme.typography.bodySmall)
        }
    }
}
