package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import app.social.ui.MessageActionSection
import app.status.ui.VisibilityToggle

/**
 * Re-runs one of three composables with the captured arguments; kind 0 or 1 picks one, and any
 * other kind uses VisibilityToggle.
 */
class ComposableCallback(
    private val enabled: Boolean,
    private val checked: Boolean,
    private val content: Function<*>,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The composer's own `changed` argument is ignored; the captured flags are reused with
            // the low bit set.
            0 -> StarryLoginButton(enabled, checked, content as () -> Unit, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1))
            1 -> MessageActionSection(enabled, checked, content as () -> Unit, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1))
            else -> VisibilityToggle(enabled, checked, content as (Any?) -> Unit, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1))
        }
    }
}
