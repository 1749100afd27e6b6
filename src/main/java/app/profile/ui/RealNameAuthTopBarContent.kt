/*
 * Builds a themed top app bar whose back button calls onBack, and places a thin divider directly
 * under it in a column.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RealNameAuthTopBarContent(state: AppThemeColors, onBack: () -> Unit) {
    Column {
        TopAppBar(
            title = { RealNameAuthTitle(state)() },
            navigationIcon = {
                IconButton(onClick = onBack) { RealNameBackIcon(state)() }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = state.topBarBg)
        )
        // The 0.5dp divider in the theme's divider color marks the bar's lower edge, below the
        // topBarBg background.
        HorizontalDivider(thickness = 0.5.dp, color = state.divider)
    }
}
