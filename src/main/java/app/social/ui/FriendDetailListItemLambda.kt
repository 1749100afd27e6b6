package app.social.ui

import androidx.compose.runtime.Composable

/**
 * Restart lambda for QrcodeCard: re-runs it with the captured arguments when its recompose scope
 * restarts.
 */
class FriendDetailListItemLambda(
    private val `$text1`: String?,
    private val `$text2`: String,
    private val `$text3`: String,
    private val `$text4`: String?,
    private val `$text5`: String,
    private val `$flag1`: Boolean,
    private val `$flag2`: Boolean,
    private val `$flag3`: Boolean,
    private val `$onClick`: () -> Unit
) {
    @Composable
    operator fun invoke() {
        QrcodeCard(
            `$text1`,
            `$text2`,
            `$text3`,
            `$text4`,
            `$text5`,
            `$flag1`,
            `$flag2`,
            `$flag3`,
            `$onClick`
        )
    }
}
