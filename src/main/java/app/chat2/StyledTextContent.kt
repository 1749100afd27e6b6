/*
 * Captures StyledText's arguments so they can be supplied later as a parameterless composable. A
 * null maxLines is passed through unchanged.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class StyledTextContent(val text: String, val primaryColor: Color, val singleLine: Boolean, val maxLines: Int?, val content: uc.g_2) {
    // Recomposes StyledText with the captured arguments
    @Composable
    operator fun invoke() {
        StyledText(text, primaryColor, singleLine, maxLines, content)
    }
}
