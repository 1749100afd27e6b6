/*
 * Renders a 54dp circular floating action button filled with the palette's primary color that
 * forwards clicks to the given callback. Its content is an ItemTypeHolder made from the same
 * palette on each composition.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class ConversationFabContent(private val conversation: AppThemeColors, private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier.size(54.dp),
            shape = CircleShape,
            containerColor = conversation.primary
        ) { ItemTypeHolder(conversation)() }
    }
}
