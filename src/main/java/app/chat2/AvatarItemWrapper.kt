package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Re-invokes the text bubble's [TextBubbleContent] (the AvatarItem no file declares: the one composable of these
 * parameters) with the captured arguments on recomposition; the colour comes as its packed value.
 */
class AvatarItemWrapper(
    val text: String,
    val color: Long,
    val enabled: Boolean,
    val temp: Int?,
    val label: String,
    val selected: Boolean
) {
    /**
     * This is a positional call where text and label, and enabled and selected, share types, so
     * reordering still compiles but swaps values.
     */
    @Composable
    operator fun invoke() {
        TextBubbleContent(text, Color(color.toULong()), enabled, temp, label, selected)
    }
}
