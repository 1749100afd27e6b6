/*
 * Renders one lazy list item by passing its index, the current viewWindowHours, the click callback
 * and theme colours to upgradeMoreBanner, so a change in hours recomposes it.
 */
package app.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

internal class ProfileListItemContent(
    private val index: Int,
    private val onItemClick: () -> Unit,
    private val colors: AppThemeColors,
    private val state: androidx.compose.runtime.State<ProfileViewerUiState>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        upgradeMoreBanner(index, state.value.viewWindowHours, onItemClick, colors)
    }
}
