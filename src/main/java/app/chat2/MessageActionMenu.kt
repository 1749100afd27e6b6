/*
 * Shows message actions as a modal: a full-screen scrim of 35% black that calls onDismiss when
 * tapped, with a 200 dp card centered on it. The card's body is built by MessageActionMenuContent
 * from the items, the theme colors and the delete entry. That body is invoked with the card's
 * column scope as its receiver.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * The scrim fills whatever space the parent gives, so it covers only what that parent covers.
 */
@Composable
fun MessageMenuContent(
    onDismiss: () -> Unit,
    c: AppThemeColors,
    items: List<MenuItemData>,
    deleteItem: MenuItemData
) {
    val colors = c
    // indication = null drops the tap ripple, and remember keeps one interaction source across
    // recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        Card(
            // Swallows taps so they don't reach the dismissing background
            modifier = Modifier.width(200.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = colors.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // The entries close the menu themselves (MessageActionMenu's items); delete is the footer.
            MessageActionMenuContent(items, colors, deleteItem)(this)
        }
    }
}
