/*
 * Shows a venue title as 13sp list-item text in the theme's error color.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun LazyItemScope.VenueTitleItem(colors: AppThemeColors, valueState: MutableState<String?>) {
    // A null value becomes an empty string, so the item still keeps its 16dp padding as a blank
    // row.
    val venueTitle = valueState.value ?: ""
    Text(
        text = venueTitle,
        modifier = Modifier.padding(16.dp),
        color = colors.statusError,
        fontSize = 13.sp
    )
}
