/*
 * A composable function object: any instance fills a @Composable () -> Unit slot, drawing fixed
 * bold text in colors.textOnPrimary.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/**
 * PartyVenuePickerScreen 标题
 */
class PartyVenueTitleLambda(
    private val colors: AppThemeColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("选择地点", color = colors.textOnPrimary, fontWeight = FontWeight.Bold)
    }
}
