package app.ui.screens

import app.status.ui.ChatTab

// Both callers hand their own callback first (the about page's (String) -> Unit, a group header's
// (Any?) -> Any?), so it is taken as any one-argument function and given the kind's value.
internal class SettingsSelectAction(
    private val onSelect: (Nothing) -> Any?,
    private val kind: Int,
) : () -> Unit {
    private fun selectValue() {
        @Suppress("UNCHECKED_CAST")
        val onSelect = onSelect as (Any?) -> Any?
        // onSelect receives String, Int, null or ChatTab depending on kind, and several kinds send
        // the same value.
        when (kind) {
            0 -> onSelect("service")
            1 -> onSelect("privacy")
            2 -> onSelect("service")
            3 -> onSelect("privacy")
            4 -> onSelect(null)
            5 -> onSelect(0)
            6 -> onSelect(1)
            7 -> onSelect("")
            8 -> onSelect("service")
            9 -> onSelect("privacy")
            10 -> onSelect("service")
            11 -> onSelect("privacy")
            12 -> onSelect("groups")
            13 -> onSelect(0)
            14 -> onSelect(0)
            15 -> onSelect(ChatTab.CONVERSATIONS)
            else -> onSelect(ChatTab.FRIENDS)
        }
    }

    override fun invoke() {
        selectValue()
    }
}
