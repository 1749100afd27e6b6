/*
 * One wrapper class covers fifteen one-string composables from the chat, favorites, profile,
 * status, VIP and party screens. The integer kind fixed at construction decides which one each
 * invocation draws.
 */
package app.chat2

import androidx.compose.runtime.Composable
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
import app.party.ui.FriendGroupHeader

/**
 * Draws the text composable selected by [kind] with [text].
 */
internal class ComposableLambdaWrapper(
    private val text: String,
    private val changed: Int,
    private val kind: Int
) {
    /** [changed] (the compiled call's flags) is kept but not read. */
    @Composable
    operator fun invoke() {
        // Kinds 0 through 13 map one to one. Any other value, including 14 or a negative number,
        // falls through to AgreementSectionTitle, so an out-of-range kind draws that title instead
        // of failing.
        when (kind) {
            0 -> RecalledMessageBubble(text)
            1 -> SystemMessageBubble(text)
            2 -> SectionHeader(text)
            3 -> ShareSectionHeader(text)
            4 -> InvitationExpireInfo(text)
            5 -> InviteMessageBox(text)
            6 -> FriendGroupHeader(text)
            7 -> BrandStoryText(text)
            8 -> FeatureItem(text)
            9 -> SectionTitle(text)
            10 -> EmptyBox(text)
            11 -> OrderStatusLabel(text)
            12 -> AgreementBulletItem(text)
            13 -> AgreementSectionContent(text)
            else -> AgreementSectionTitle(text)
        }
    }
}
