/*
 * A composable title for the party detail screen: a fixed bold label drawn in the theme's
 * on-primary text colour.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

internal class PartyDetailTitleContent(private val style: AppThemeColors) {
    @Composable
    operator fun invoke() {
        Text("酒局详情", color = style.textOnPrimary, fontWeight = FontWeight.Bold)
    }
}
