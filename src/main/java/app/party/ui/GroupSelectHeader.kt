/*
 * Renders a single SemiBold title in the primary text colour, keeping Text's default font size.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

@Composable
public fun GroupSelectHeader(colors: AppThemeColors) {
    Text("选择群聊", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
}
