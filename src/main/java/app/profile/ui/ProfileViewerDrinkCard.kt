/*
 * Wraps the drink sheet contents in a 300dp-wide card with 20dp rounded corners, a 1dp
 * divider-colored border and the theme's surface color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers.roundedBorder
import com.alderex.data.remote.model.ProfileViewerVO

class ProfileViewerDrinkCard(
    val theme: AppThemeColors,
    val label: String,
    val onClick: (String) -> Unit,
    val brush: Brush,
    val onDismiss: () -> Unit,
    val profile: ProfileViewerVO,
    val expandedState: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Every stored field is passed to DrinkSheetCard in declaration order, including
        // expandedState, so the sheet shares the same MutableState instance that the caller holds.
        Card(
            modifier = roundedBorder(20.0f, Modifier.width(300.dp), 1.dp, theme.divider),
            shape = RoundedCornerShape(20.0f.dp),
            colors = CardDefaults.cardColors(
                containerColor = theme.surface
            ),
            content = { DrinkSheetCard(theme, label, onClick, brush, onDismiss, profile, expandedState) }
        )
    }
}
