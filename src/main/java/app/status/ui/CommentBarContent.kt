/*
 * Draws a one-row banner above the comment input while the user is replying to a comment. The
 * banner shows the target's nickname on the left and a cancel glyph on the right. Clicking the
 * glyph only invokes onCancelReply, so clearing the reply target and hiding the banner are left to
 * the caller.
 */
package app.status.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.StatusDetailColors
import com.alderex.data.remote.model.CommentInfo

/** "回复 @xxx" indicator with cancel button. */
@Composable
internal fun AnimatedVisibilityScope.CommentBarContent(
    colors: AppThemeColors,
    targetComment: CommentInfo?,
    colors2: StatusDetailColors,
    onCancelReply: () -> Unit,
) {
    // The background is the theme's primary colour at 10% alpha, so the banner reads as a light
    // tint of the accent colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.primary.copy(alpha = 0.1f))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f lets the label take the free width, which pushes the cancel glyph to the end
        // of the row; if targetComment is null, the template prints the word null.
        Text(
            text = "回复 @${targetComment?.nickname}",
            modifier = Modifier.weight(1f),
            color = colors.primary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = "✕",
            modifier = Modifier.clickable { onCancelReply() },
            color = colors2.textSecondary,
            fontSize = 14.sp,
        )
    }
}
