package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors

/**
 * One restart lambda for two composables. Variant 0 calls StatItem and any other value calls
 * VipEntryBanner. extra and target carry each variant's differently typed arguments and are cast
 * back in invoke.
 */
class ComposeCallWrapper private constructor(
    private val variant: Int,
    private val flag: Boolean,
    private val number: Int,
    private val label: String,
    private val extra: Any?,
    private val target: Any?,
    private val changedFlags: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {

    constructor(number: Int, label: String, modifier: Modifier?, flag: Boolean, theme: AppThemeColors, changedFlags: Int, defaults: Int) :
        this(0, flag, number, label, modifier, theme, changedFlags, defaults)

    constructor(flag: Boolean, number: Int, label: String, title: String, onClick: () -> Unit, changedFlags: Int, defaults: Int) :
        this(1, flag, number, label, title, onClick, changedFlags, defaults)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // The low bit is forced on in the stored flags, and the changed argument passed to
            // invoke is never read.
            0 -> StatItem(number, label, extra as Modifier?, flag, target as AppThemeColors, composer, updateChangedFlags(changedFlags or 0b1), defaults)
            else -> VipEntryBanner(flag, number, label, extra as String, target as () -> Unit, composer, updateChangedFlags(changedFlags or 0b1), defaults)
        }
    }
}
