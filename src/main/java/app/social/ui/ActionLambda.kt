/*
 * Searches text for the first match of either a set of characters or a set of strings, and also
 * serves as a holder for a button callback and a coroutine-context merge. The meaning of values
 * depends on the method called: search reads it as a CharArray when kind is 1 and as a string
 * collection otherwise, while sendRequestButton reads it as a click handler.
 */
package app.social.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import kotlin.coroutines.CoroutineContext

class ActionLambda(val kind: Int, val ignoreCase: Boolean, val values: Any) {
    // Returns the index of the first match and the length of the matched text.
    fun search(fromIndex: Int, sequence: CharSequence): Pair<Int, Int>? {
        // A negative fromIndex is clamped to 0, so the scan starts at the beginning of the text.
        val startIndex = maxOf(fromIndex, 0)
        return if (kind == 1) {
            val chars = values as CharArray
            val index = sequence.indexOfAny(chars, startIndex, ignoreCase)
            if (index >= 0) Pair(index, 1) else null
        } else {
            val strings = values as Collection<String>
            // A single case-sensitive string uses plain indexOf; otherwise findAnyOf is used. For
            // example, ["ab","c"] in "xcab" yields (1,"c"), which becomes Pair(1,1).
            val match = if (ignoreCase || strings.size != 1) {
                sequence.findAnyOf(strings, startIndex, ignoreCase)
            } else {
                val text = strings.first()
                val index = sequence.indexOf(text, startIndex, ignoreCase)
                if (index >= 0) Pair(index, text) else null
            }
            match?.let { Pair(it.first, it.second.length) }
        }
    }

    @Composable
    fun sendRequestButton() {
        // The button is enabled only when ignoreCase is false.
        TextButton(
            onClick = values as () -> Unit,
            enabled = !ignoreCase,
            content = AddFriendScreenSingletons.sendRequestButtonContent
        )
    }

    fun mergeContext(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        context.plus(element)
}
