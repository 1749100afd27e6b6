/*
 * Looks up the first "URL" annotation at a clicked offset and passes its value to onUrlClick;
 * offsets without one do nothing.
 */
package app.profile.ui

import androidx.compose.ui.text.AnnotatedString

internal class UrlClickHandler(private val text: AnnotatedString, private val onUrlClick: (String) -> Unit) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
            onUrlClick(it.item)
        }
    }
}
