package myparty

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.PendingInvitationInfo
import friendlist.GroupItem
import app.party.ui.GroupClickAction

/**
 * Variant decides the element type: 0 expects PendingInvitationInfo, any other value expects
 * GroupResponse. A mismatched list fails the cast on the first item shown.
 */
class PendingItemsLambda(
    val items: List<*>,
    val variant: Int,
    val onItemClick: Function2<*, *, *>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItems: LazyItemScope,
        itemIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        if (variant == 0) {
            // itemIndex comes from the lazy list and must stay within items.
            val pendingInvitationInfo = items[itemIndex] as PendingInvitationInfo
            PendingInvitationItem(
                pendingInvitationInfo,
                PendingInvitationClickHandler(
                    onItemClick,
                    pendingInvitationInfo,
                    1,
                ),
            )
        } else {
            val groupResponse = items[itemIndex] as GroupResponse
            GroupItem(
                groupResponse,
                GroupClickAction(
                    onItemClick,
                    groupResponse,
                    1,
                ),
            )
        }
    }
}
