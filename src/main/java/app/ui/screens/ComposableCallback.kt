/*
 * Renders one of three composables when called as a no-argument composable lambda, with kind
 * choosing which one and passing on the stored enabled and checked flags and callback.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.social.ui.MessageActionSection
import app.status.ui.VisibilityToggle

class ComposableCallback(
    private val enabled: Boolean,
    private val checked: Boolean,
    private val content: Function<*>,
    private val changedFlags: Int,
    private val kind: Int,
) : @Composable () -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Content is stored untyped, so each branch casts it to its own composable's shape. A kind
        // that does not match the callback's shape throws when invoked.
        when (kind) {
            0 -> StarryLoginButton(enabled, checked, content as () -> Unit)
            1 -> MessageActionSection(enabled, checked, content as () -> Unit)
            else -> VisibilityToggle(enabled, checked, content as (Boolean) -> Unit)
        }
    }
}
