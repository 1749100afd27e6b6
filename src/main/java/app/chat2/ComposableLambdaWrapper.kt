@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.favorites.ShareSectionHeader
import app.profile.ui.BrandStoryText
import app.profile.ui.FeatureItem
import app.profile.ui.SectionTitle
import app.status.ui.EmptyBox
import app.vip.ui.AgreementBulletItem
import app.vip.ui.AgreementSectionContent
import app.vip.ui.AgreementSectionTitle
import app.vip.ui.OrderStatusLabel
import myparty.InvitationExpireInfo
import myparty.InviteMessageBox
import party.FriendGroupHeader

/**
 * Restarts the text composable selected by [kind] with the original changed flags.
 */
internal class ComposableLambdaWrapper(
    private val text: String,
    private val changed: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The force argument is ignored. The stored changed flags are always reused, with bit 1 set to
     * force recomposition.
     */
    override fun invoke(composer: Composer, force: Int) {
        // Kinds 0 to 13 each pick one composable. Any other value, including a negative one, falls
        // through to AgreementSectionTitle.
        when (kind) {
            0 -> RecalledMessageBubble(text, composer, updateChangedFlags(changed or 1))
            1 -> SystemMessageBubble(text, composer, updateChangedFlags(changed or 1))
            2 -> SectionHeader(text, composer, updateChangedFlags(changed or 1))
            3 -> ShareSectionHeader(text, composer, updateChangedFlags(changed or 1))
            4 -> InvitationExpireInfo(text, composer, updateChangedFlags(changed or 1))
            5 -> InviteMessageBox(text, composer, updateChangedFlags(changed or 1))
            6 -> FriendGroupHeader(text, composer, updateChangedFlags(changed or 1))
            7 -> BrandStoryText(text, composer, updateChangedFlags(changed or 1))
            8 -> FeatureItem(text, composer, updateChangedFlags(changed or 1))
            9 -> SectionTitle(text, composer, updateChangedFlags(changed or 1))
            10 -> EmptyBox(text, composer, updateChangedFlags(changed or 1))
            11 -> OrderStatusLabel(text, composer, updateChangedFlags(changed or 1))
            12 -> AgreementBulletItem(text, composer, updateChangedFlags(changed or 1))
            13 -> AgreementSectionContent(text, composer, updateChangedFlags(changed or 1))
            else -> AgreementSectionTitle(text, composer, updateChangedFlags(changed or 1))
        }
    }
}
