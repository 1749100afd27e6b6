/*
 * Renders the footprint card host by passing its four constructor values unchanged to
 * upgradeMoreBanner.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

internal class FootprintCardHost(
    private val itemCount: Int,
    private val selectedIndex: Int,
    private val onClick: () -> Unit,
    private val palette: AppThemeColors
) {
    @Composable
    operator fun invoke() {
        upgradeMoreBanner(itemCount, selectedIndex, onClick, palette)
    }
}
