/*
 * Draws one Material 3 Tab per title and takes the shared MutableIntState's index as the
 * selection; a click writes that tab's index there, so every tab reads the new value on
 * recomposition. One variant styles the text color and weight itself, while the venue one sets the
 * tab's content colors and leaves the text to VenuePickerItemText.
 */
package app.favorites

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.party.ui.VenuePickerItemText
import app.theme.AppThemeColors

@Composable
fun TabRowContent(
    tabTitles: List<String>,
    selectedTab: MutableIntState,
    colors: AppThemeColors
) {
    // Selection is by position: with titles [A, B] and intValue 1, B is selected and drawn primary
    // and SemiBold, while A stays textSecondary and Normal.
    tabTitles.forEachIndexed { index, title ->
        Tab(
            selected = selectedTab.intValue == index,
            onClick = { selectedTab.intValue = index },
            text = {
                Text(
                    text = title,
                    color = if (selectedTab.intValue == index) colors.primary else colors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = if (selectedTab.intValue == index) FontWeight.SemiBold else FontWeight.Normal
                )
            }
        )
    }
}

// Venue picker tabs color the whole tab instead of styling the text.
@Composable
private fun VenueTabRowContent(
    tabTitles: List<String>,
    selectedTab: MutableIntState,
    colors: AppThemeColors
) {
    tabTitles.forEachIndexed { index, title ->
        Tab(
            selected = selectedTab.intValue == index,
            onClick = { selectedTab.intValue = index },
            text = { VenuePickerItemText(title, index, selectedTab) },
            selectedContentColor = colors.primary,
            unselectedContentColor = colors.textSecondary
        )
    }
}
