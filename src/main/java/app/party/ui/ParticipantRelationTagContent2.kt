/*
 * Shows a small fixed-text tag with no background or border of its own. The text is 11sp, medium
 * weight and in the palette's textSecondary colour, padded 6dp horizontally and 2dp vertically.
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
fun ParticipantRelationTagContent2(palette: AppThemeColors) {
    Text(text = "\u7533\u8BF7\u5DF2\u53D1\u9001", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = palette.textSecondary, fontSize = 11.sp, fontWeight = FontWeight.Medium)
}
