/*
 * Renders DrawerScrim when kind is 0 and EmojiPickerPanel for any other kind, giving both the same
 * modifier and string callback.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.EmojiPickerPanel

private class ComposableWrapper(val kind: Int, val content: (String) -> Unit, val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> DrawerScrim(modifier, content)
            else -> EmojiPickerPanel(modifier, content)
        }
    }
}
