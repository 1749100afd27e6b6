package myparty

import androidx.compose.foundation.lazy.LazyListScope
import app.chat2.ListItemContent

/**
 * Builds the lazy list for the selected tab. Each tab has its own key selector and ListItemContent
 * mode (1, 2 or 3).
 */
internal class LazyListContent(
    private val filteredParties: List<Party>,
    private val inviteButtonVisible: Boolean,
    private val loadDetail: (Long) -> Unit,
    private val selectedTabIndex: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Only 0 and 1 are matched. Any other index, including negative ones, takes the last
        // branch.
        when (selectedTabIndex) {
            0 -> {
                // Compose lazy lists throw on duplicate keys, so HISTORY_KEY must be unique across
                // filteredParties.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.HISTORY_KEY(filteredParties[index]) },
                    contentType = { index -> PartyKeySelector.UNUSED_1(filteredParties[index]) },
                    itemContent = ListItemContent(filteredParties, loadDetail, 1)
                )
                // The trailing item comes after every party row. With an empty list, it is the
                // only item.
                if (inviteButtonVisible) {
                    p1.item(content = bottomBarLambda)
                }
            }

            1 -> {
                // MY_CREATED_KEY must also give a distinct key for each party in this list.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.MY_CREATED_KEY(filteredParties[index]) },
                    contentType = { index -> PartyKeySelector.UNUSED_2(filteredParties[index]) },
                    itemContent = ListItemContent(filteredParties, loadDetail, 2)
                )
                if (inviteButtonVisible) {
                    p1.item(content = listLambda)
                }
            }

            else -> {
                // PARTICIPATING_KEY must also give a distinct key for each party in this list.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.PARTICIPATING_KEY(filteredParties[index]) },
                    contentType = { index -> PartyKeySelector.UNUSED_3(filteredParties[index]) },
                    itemContent = ListItemContent(filteredParties, loadDetail, 3)
                )
                if (inviteButtonVisible) {
                    p1.item(content = dialogLambda)
                }
            }
        }
    }
}
