/*
 * Draws a StatusTag with the stored text, and turns each stored Long into a Compose Color by
 * reinterpreting its bits as a ULong color value.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Re-runs [StatusTag] with the captured text and colors.
 */
class StyledTextContent(
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val changedFlags: Int,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        StatusTag(
            text = text,
            bgColor = Color(primaryColor.toULong()),
            textColor = Color(secondaryColor.toULong()),
        )
    }
}
