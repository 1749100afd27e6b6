package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.compose.widgets.OfflineBanner

/**
 * Content is held as Any; the public constructors fix its type for each kind.
 */
class ComposableStateWrapper private constructor(
    private val value: Int,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val content: Any,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    constructor(value: Int, enabled: Boolean, checked: Boolean, content: () -> Unit, changedFlags: Int, kind: Int) :
        this(value, enabled, checked, content as Any, changedFlags, kind)

    /**
     * This constructor always uses kind 2 and passes a Modifier as the content.
     */
    constructor(enabled: Boolean, checked: Boolean, modifier: Modifier, value: Int, changedFlags: Int) :
        this(value, enabled, checked, modifier, changedFlags, 2)

    override fun invoke(composer: Composer, changed: Int) {
        // For kind 2, value goes in as the changed flags with the low bit set, and changedFlags
        // goes in as the next argument.
        when (kind) {
            0 -> StarrySendCodeButton(value, enabled, checked, content as () -> Unit, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1))
            1 -> sendCodeButton(value, enabled, checked, content as () -> Unit, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1))
            else -> OfflineBanner(enabled, checked, content as Modifier, composer, RecomposeScopeImplKt.updateChangedFlags(value or 1), changedFlags)
        }
    }
}
