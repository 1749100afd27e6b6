package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors

/**
 * One call for two composables. Variant 0 calls StatItem and any other value calls
 * VipEntryBanner. extra and target carry each variant's differently typed arguments and are cast
 * back in invoke; a null modifier is StatItem's default.
 */
class ComposeCallWrapper private constructor(
    private val variant: Int,
    private val flag: Boolean,
    private val number: Int,
    private val label: String,
    private val extra: Any?,
    private val target: Any?
) {

    constructor(number: Int, label: String, modifier: Modifier?, flag: Boolean, theme: AppThemeColors) :
        this(0, flag, number, label, modifier, theme)

    constructor(flag: Boolean, number: Int, label: String, title: String, onClick: () -> Unit) :
        this(1, flag, number, label, title, onClick)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> StatItem(number, label, extra as Modifier? ?: Modifier, flag, target as AppThemeColors)
            else -> VipEntryBanner(flag, number, label, extra as String, target as () -> Unit)
        }
    }
}
