/*
 * Renders its stored label, index, size and colour as one InviteStatText when invoked, with the
 * index as the count and the size as the total hint.
 */
package myparty

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ActionBarLambda(
    private val `$index`: Int,
    private val `$label`: String,
    private val `$color`: Long,
    private val `$size`: Int
) {
    @Composable
    operator fun invoke() {
        InviteStatText(
            label = `$label`,
            count = `$index`,
            totalHint = `$size`,
            color = Color(`$color`.toULong())
        )
    }
}
