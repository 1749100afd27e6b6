/*
 * Composable row-content lambda that renders a bold confirm label tinted with the injected theme's
 * primary color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

class ConfirmButtonLambda(
    private val colorScheme: AppThemeColors
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The label is a hardcoded literal rather than a string resource.
        Text("确定", color = colorScheme.primary, fontWeight = FontWeight.Bold)
    }
}
