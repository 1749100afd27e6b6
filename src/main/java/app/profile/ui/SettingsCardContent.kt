/*
 * Draws the inner row of a settings card: an icon, an account-deletion label in the theme's error
 * color and a trailing chevron.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun ColumnScope.SettingsCardContent(theme: AppThemeColors) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text("🗑️", fontSize = 18.sp)
        Spacer(Modifier.width(12.dp))
        // Weight 1f lets the label take all the leftover width, which pushes the chevron to the
        // row's end.
        Text("注销账号", Modifier.weight(1f), color = theme.statusError, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Text("›", color = theme.statusError, fontSize = 18.sp)
    }
}
