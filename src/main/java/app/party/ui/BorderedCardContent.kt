/*
 * Draws caller-supplied composable content inside a full-width box with a thin rounded outline in
 * the given color.
 */
package app.party.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 带边框的卡片内容.
 */
@Composable
fun BorderedCardContent(
    borderColor: androidx.compose.ui.graphics.Color,
    content: @Composable () -> Unit
) {
    // Modifier order matters: the border is drawn at the box's outer edge, and the 16dp padding
    // that follows insets the content inside the outline, not outside it.
    Box(
        modifier = Modifier.fillMaxWidth().border(1.dp, borderColor, RoundedCornerShape(16.dp)).padding(16.dp),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        content()
    }
}
