package app.actions

import androidx.compose.runtime.MutableIntState

/** A tab's click (written from EmojiTabsContent's call): [index] becomes the selected one in [selected]. */
class SelectIndexAction(private val index: Int, private val selected: MutableIntState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        selected.intValue = index
    }
}
