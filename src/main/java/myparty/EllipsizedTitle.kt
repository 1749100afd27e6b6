/*
 * Draws the given text as a single 13sp medium-weight line, cut off with an ellipsis when it is
 * wider than the space it gets.
 */
package myparty

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class EllipsizedTitle(
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
