/*
 * Renders the given string as one Text in the theme's primary text colour, at 17 sp and bold; the
 * class only holds both values until invoked.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

private class AgreementTextLambda(
    private val style: AppThemeColors,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = text,
            color = style.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
