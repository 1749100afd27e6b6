/*
 * Renders a fixed medium-weight text label, and needs a RowScope argument to be invoked.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object DeclineButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("婉拒", fontWeight = FontWeight.Medium)
    }
}
