/*
 * Shows a fixed title and, beneath it, a selection count line in the primary colour.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import formatting.StringFormatter

@Composable
public fun FriendSelectHeader(selectedCount: Int, colors: AppThemeColors) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("选择酒友", color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // The count line appears only for positive counts, so zero or a negative count shows the
        // title alone; a count of 3 joins the prefix, 3 and the suffix through
        // StringFormatter.concat.
        if (selectedCount > 0) {
            Text(StringFormatter.concat("已选 ", selectedCount, " 人"), color = colors.primary, fontSize = 12.sp)
        }
    }
}
