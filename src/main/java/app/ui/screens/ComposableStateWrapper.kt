/*
 * Holds the arguments for one of three composables and renders the one kind selects when called as
 * a composable lambda. Both public constructors go through the private one. One stores a click
 * callback with a kind the caller gives. The other stores a Modifier and fixes kind to 2.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.widgets.OfflineBanner

class ComposableStateWrapper private constructor(
    private val value: Int,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val content: Any,
    private val changedFlags: Int,
    private val kind: Int,
) : @Composable () -> Unit {

    /**
     * Callers must pass kind 0 or 1. Any other kind sends the callback into the branch that casts
     * content to Modifier, which throws.
     */
    constructor(value: Int, enabled: Boolean, checked: Boolean, content: () -> Unit, changedFlags: Int, kind: Int) :
        this(value, enabled, checked, content as Any, changedFlags, kind)

    constructor(enabled: Boolean, checked: Boolean, modifier: Modifier, value: Int, changedFlags: Int) :
        this(value, enabled, checked, modifier, changedFlags, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Kind 0 is the login page's send-code button, 1 the register page's, 2 the offline banner.
        when (kind) {
            0 -> StarrySendCodeBtn(value, enabled, checked, content as () -> Unit)
            1 -> SendCodeButton(value, enabled, checked, content as () -> Unit)
            else -> OfflineBanner(enabled, checked, content as Modifier)
        }
    }
}
