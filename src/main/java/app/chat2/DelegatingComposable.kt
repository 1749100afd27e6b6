package app.chat2

import androidx.compose.runtime.Composable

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
    // Forwards every argument unchanged and in the same order to VoiceBubbleContent.
    VoiceBubbleContent(
        iconRes,
        messageId,
        isPlaying,
        secondaryIconRes,
        labelText,
        isSelected,
        isHighlighted,
        progress,
    )
}
