/*
 * Maps a click offset in annotated text to a callback by looking up "service" and "privacy" string
 * annotations that cover that exact offset.
 */
package app.ui.screens

import androidx.compose.ui.text.AnnotatedString

/** Runs the callback whose annotation covers the clicked offset. */
 class AnnotatedClickHandler(
    private val annotatedText: AnnotatedString,
    private val onServiceClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // The two lookups are independent: an offset covered by both tags runs both callbacks,
        // service first, and an offset covered by neither runs nothing.
        annotatedText.getStringAnnotations("service", offset, offset).firstOrNull()?.let {
            onServiceClick()
        }
        annotatedText.getStringAnnotations("privacy", offset, offset).firstOrNull()?.let {
            onPrivacyClick()
        }
    }
}
