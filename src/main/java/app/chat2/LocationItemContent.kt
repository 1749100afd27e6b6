package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * Builds the content lambda for the current-position row. The flag, the chosen place and the
 * address states are read inside it, so the row recomposes when they change; a tap sets the flag
 * and clears the chosen place.
 */
internal fun LocationItemContent(
    colors: AppThemeColors,
    selected: MutableState<Boolean?>,
    currentIndex: MutableState<Any?>,
    loading: MutableState<String?>
): @Composable LazyItemScope.() -> Unit {
    return {
        val isSelected = selected.value == true
        // Selected rows get the primary colour at 10% alpha; the others use the plain surface.
        val bgColor = if (isSelected) colors.primary.copy(alpha = 0.1f) else colors.surface
        // remember has no keys, so the action keeps the state objects from its first composition.
        val onClick = remember { StateToggleAction(selected, currentIndex, 4) }
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            color = bgColor
        ) {
            LocationRowContent(colors, isSelected, loading)
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colors.divider.copy(alpha = 0.5f)
        )
    }
}
