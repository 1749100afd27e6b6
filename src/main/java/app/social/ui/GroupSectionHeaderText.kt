/*
 * A small bold section-header label with fixed text, padding and font size; only its color comes
 * from the caller, so each use can choose its own tint.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class GroupSectionHeaderText(
    val color: Color,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Text(
            text = "酒友群",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            color = color,
        )
    }
}
