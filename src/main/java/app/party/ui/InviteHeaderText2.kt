/*
 * Renders a fixed short label in bold 11sp using the palette's on-primary color, with 6dp
 * horizontal and 2dp vertical padding. It draws no background, so the caller supplies the surface
 * behind it.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun InviteHeaderText2(palette: AppThemeColors) {
    Text(text = "尽欢局", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = palette.textOnPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
}
