package app.social.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda for QrcodeCard. The lowest changed bit is set so the restarted call runs instead
 * of skipping, and updateChangedFlags adapts the other bits for reuse.
 */
class FriendDetailListItemLambda(
    private val `$text1`: String,
    private val `$text2`: String,
    private val `$text3`: String,
    private val `$text4`: String,
    private val `$text5`: String,
    private val `$flag1`: Boolean,
    private val `$flag2`: Boolean,
    private val `$flag3`: Boolean,
    private val `$onClick`: () -> Unit,
    private val `$changed`: Int
) : Function2<Composer, Int, Unit> {
    // Re-runs QrcodeCard with the captured arguments when its recompose scope restarts
    override fun invoke(composer: Composer, i: Int) {
        (QrcodeCard(
            `$text1`,
            `$text2`,
            `$text3`,
            `$text4`,
            `$text5`,
            `$flag1`,
            `$flag2`,
            `$flag3`,
            `$onClick`,
            composer,
            updateChangedFlags(`$changed` or 1)
        ))
    }
}
