/*
 * Adapts several item composables to the composer-and-flags function shape, so the chosen item can
 * be called again with the value captured at construction. kind selects the target. Kinds 6 and 7
 * both reach sendFriendRequest, and kind 8 and any unlisted kind both reach
 * FriendSearchResultItem.
 */
package app.ui.invitation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import app.mystatus.MyStatusScreenKt
import app.party.ui.QuickPartyFriendComponents
import app.profile.ui.ProfileScreenKt
import app.social.ui.FriendListScreenKt
import app.social.ui.FriendRequestCardsKt
import app.social.ui.FriendRequestScreenKt
import kotlin.jvm.internal.Lambda
import myparty.MyPartyCardsKt

class ComposableDelegateLambda(
    val value: Int,
    val changedFlags: Int,
    val kind: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Before every target call, the stored flags get bit 1 set and pass through
        // updateChangedFlags. The incoming changed argument is not used.
        val changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        when (kind) {
            0 -> InvitationListScreenKt.StatusBadge(value, composer, changed2)
            1 -> MyPartyCardsKt.PartyInfoField(value, composer, changed2)
            2 -> MyStatusScreenKt.GameItem(value, composer, changed2)
            3 -> QuickPartyFriendComponents.FriendItem(value, composer, changed2)
            4 -> ProfileScreenKt.ProfileContent(value, composer, changed2)
            5 -> FriendListScreenKt.FriendListItem(value, composer, changed2)
            6 -> FriendRequestScreenKt.sendFriendRequest(value, composer, changed2)
            7 -> FriendRequestScreenKt.sendFriendRequest(value, composer, changed2)
            8 -> FriendRequestCardsKt.FriendSearchResultItem(value, composer, changed2)
            else -> FriendRequestCardsKt.FriendSearchResultItem(value, composer, changed2)
        }
    }
}
