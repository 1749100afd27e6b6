/*
 * Draws the party detail top bar inside a full-width box painted with the supplied brush. The
 * bar's container is transparent, so the brush shows through it. PartyDetailTitleContent supplies
 * the title, the back arrow calls onBack, and GroupPartyComposables.groupLambda5 fills the actions
 * slot.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import app.theme.AppThemeColors

class PartyDetailBackground(
    private val background: Brush,
    private val colors: AppThemeColors,
    private val onBack: () -> Unit,
) {

    @Composable
    fun Render() {
    Box(modifier = Modifier.fillMaxWidth().background(background)) {
        TopAppBar(
            title = { PartyDetailTitleContent(colors) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // A null content description leaves the arrow without an accessibility label,
                    // and the arrow is tinted with the theme's primary text color.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                }
            },
            actions = GroupPartyComposables.groupLambda5,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }
    }
}
