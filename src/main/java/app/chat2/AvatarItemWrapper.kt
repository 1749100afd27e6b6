package app.chat2

import androidx.compose.runtime.Composable

/**
 * Re-invokes [AvatarItem] with the captured arguments on recomposition.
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
        AvatarItem(text, color, enabled, temp, label, selected)
    }
}
