/*
 * An object that can stand in for an `AnimatedVisibility` content lambda. When invoked, it draws
 * the venue picker on an elevated surface. The theme colors, brush, selection callback and the two
 * selection states passed in at construction reach `VenuePickerContent` unchanged. The animation
 * scope it receives is not used.
 */
package app.notification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.party.ui.VenuePickerContent
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo

class ActionMenuLambda(
    private val expanded: AppThemeColors,
    private val first: Brush,
    private val second: (Double, Double, String, String) -> Unit,
    private val third: MutableState<VenueInfo?>,
    private val fourth: MutableState<PoiSelectionItem?>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The surface fill comes from the same theme colors the picker gets, and its 8dp shadow
        // lifts it above the content behind it.
        Surface(
            color = expanded.background,
            shadowElevation = 8.dp,
        ) {
            VenuePickerContent(
                colors = expanded,
                background = first,
                onSelect = second,
                selectedVenue = third,
                selectedPoi = fourth,
            )
        }
    }
}
