/*
 * Composable that shows the help and feedback title as semibold text in the theme's titleMedium
 * style.
 */
package app.profile.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object HelpFeedbackTitleLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("帮助与反馈", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    }
}
