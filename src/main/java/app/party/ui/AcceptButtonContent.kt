/*
 * Row content for an accept button: one medium-weight label with fixed text.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun androidx.compose.foundation.layout.RowScope.AcceptButtonContent() {
    Text("接受", fontWeight = FontWeight.Medium)
}
