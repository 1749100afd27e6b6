/*
 * Draws the floating edit button as a fixed 52dp circle, filled with the theme primary color and
 * holding a white edit icon.
 */
package app.mystatus

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class MyStatusFabContent(
    private val onClick: () -> Unit,
    private val colors: AppThemeColors
) {
    @Composable
    operator fun invoke() {
        // Elevation rises from 4dp to 8dp while pressed, and the click goes straight to the
        // caller's onClick; the icon carries a text description for accessibility services.
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier.size(52.dp),
            shape = CircleShape,
            containerColor = colors.primary,
            contentColor = Color.White,
            elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 4.dp, pressedElevation = 8.dp)
        ) { Icon(Icons.Default.Edit, "Edit status") }
    }
}
