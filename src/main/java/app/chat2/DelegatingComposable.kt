/*
 * Forwards all arguments to VoiceBubbleContent in the same order, except messageId, whose bits are
 * reinterpreted through toULong as a packed Compose Color value.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun CircularProgressIndicatorRing(
    iconRes: Int?,
    messageId: Long,
    isPlaying: Boolean,
    secondaryIconRes: Int?,
    labelText: String,
    isSelected: Boolean,
    isHighlighted: Boolean,
    progress: Float
) {
    VoiceBubbleContent(
        iconRes,
        Color(messageId.toULong()),
        isPlaying,
        secondaryIconRes,
        labelText,
        isSelected,
        isHighlighted,
        progress,
    )
}
