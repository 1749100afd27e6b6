/*
 * Draws a reply preview bar. It is a row holding a thin strip in the primary colour, a column with
 * a label naming the sender above a one-line preview, and a dismiss button. The text column takes
 * the remaining width through weight(1f), which keeps the button at the end of the row. Colours
 * come from the passed theme colours, and tapping the button calls onDismiss directly.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun ReplyPreviewBarContent(colors: AppThemeColors, onDismiss: () -> Unit, senderName: String, previewText: String) {
    val cc = colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 3 by 32 dp vertical strip with 2 dp rounded corners, filled with the primary colour.
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(32.dp)
                .background(cc.primary, RoundedCornerShape(2.dp))
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives this column whatever width is left after the 3 dp strip, the 8 dp
        // spacer and the 32 dp button, so long text cannot push the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Limited to one line with no overflow set, so a long sender name is clipped rather
            // than ellipsized.
            Text(
                text = "回复 $senderName",
                style = MaterialTheme.typography.labelSmall,
                color = cc.primary,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            // A long preview is cut to a single line ending in an ellipsis.
            Text(
                text = previewText,
                style = MaterialTheme.typography.bodySmall,
                color = cc.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.size(32.dp)
        ) {
            // Icon drawing is delegated to CancelReplyIconLambda with the same theme colours.
            CancelReplyIconLambda(cc)
        }
    }
}
