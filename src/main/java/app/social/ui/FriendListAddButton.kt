/*
 * Draws a 54 dp circular floating action button filled with the theme's primary color, showing the
 * new-conversation icon and forwarding each tap to the caller's onClick.
 */
package app.social.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
private fun FriendListAddButton(colors: AppThemeColors, onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(54.dp),
        shape = CircleShape,
        containerColor = colors.primary,
    ) {
        NewConversationIcon(colors)
    }
}
