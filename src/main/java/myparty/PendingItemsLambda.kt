/*
 * Renders one row of a lazy list and picks the card by variant. Variant 0 treats items as pending
 * invitations, and any other value treats them as groups. The row is fetched by the index the list
 * passes in, and the shared click callback is wrapped together with that row's data before it goes
 * to the card.
 */
package myparty

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.PendingInvitationInfo
import app.social.ui.GroupItem
import app.party.ui.GroupClickAction

class PendingItemsLambda(
    val items: List<*>,
    val variant: Int,
    val onItemClick: Function2<*, *, *>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(
        lazyItems: LazyItemScope,
        itemIndex: Int,
    ) {
        // itemIndex must lie within items, and every element must have the type its branch casts
        // to.
        if (variant == 0) {
            val pendingInvitationInfo = items[itemIndex] as PendingInvitationInfo
            PendingInvitationCard(
                pendingInvitationInfo,
                PendingInvitationClickHandler(
                    1,
                    onItemClick as (Any?, Any?) -> Unit,
                    pendingInvitationInfo,
                ),
            )
        } else {
            val groupResponse = items[itemIndex] as GroupResponse
            GroupItem(
                groupResponse,
                GroupClickAction(
                    onItemClick as (Long, String) -> Unit,
                    groupResponse,
                    1,
                ),
            )
        }
    }
}
