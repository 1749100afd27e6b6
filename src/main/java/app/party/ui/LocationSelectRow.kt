/*
 * Draws one tappable place row, its label in the primary text colour over a smaller subtitle in
 * the secondary colour.
 */
package app.party.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** A place row to pick: its label over its subtitle; a tap runs onClick. */
@Composable
internal fun LocationSelectRow(theme: AppThemeColors, label: String, subtitle: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap, not just the text
    // inside it.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(label, color = theme.textPrimary, fontSize = 15.sp)
        Text(subtitle, color = theme.textSecondary, fontSize = 12.sp)
    }
}
