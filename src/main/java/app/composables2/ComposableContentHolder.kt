/*
 * Stores the arguments of a composable call so it can be replayed later with a Composer. The
 * variant number decides which composable receives them.
 */
package app.composables2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.profile.ui.ProfileMenuItem
import app.profile.ui.vipUpgradeBanner
import app.vip.ui.VipAgreementScreen

internal class ComposableContentHolder(
    private val first: Int,
    private val content: () -> Unit,
    private val second: Int,
    private val variant: Int
) : (Composer, Int) -> Unit {
    /**
     * This constructor fixes variant 4, which reaches the else branch.
     */
    constructor(first: Int, second: Int, content: () -> Unit) : this(first, content, second, 4)

    // 按 variant 用保存的参数重新调用对应的可组合函数
    override fun invoke(composer: Composer, changed: Int) {
        // Variants 1 and 2 call the same screen. Any value outside 0–3 goes to the banner, which
        // sets the low bit on first instead of second.
        when (variant) {
            // ORing second with 1 sets its low bit before updateChangedFlags passes it on.
            0 -> DecorationItem(content, composer, first, updateChangedFlags(second or 1))
            1 -> VipAgreementScreen(content, composer, first, updateChangedFlags(second or 1))
            2 -> VipAgreementScreen(content, composer, first, updateChangedFlags(second or 1))
            3 -> ProfileMenuItem(content, composer, first, updateChangedFlags(second or 1))
            else -> vipUpgradeBanner(content, composer, updateChangedFlags(first or 1), second)
        }
    }
}
