/*
 * Fills a lazy list for the selected tab. Tab 0 treats every entry as HistoryPartyInfo, tab 1 as
 * MyCreatedPartyInfo, and any other index as ParticipatingPartyInfo. Each branch emits one keyed
 * item per party, drawn by ListItemContent with its own mode number (1, 2 or 3). The click lambda
 * given to ListItemContent casts its argument and passes the party's id to loadDetail. When
 * inviteButtonVisible is true, one extra trailing item comes from a shared MyPartyComposables
 * lambda. filteredParties must hold the tab's type, or the key and click casts throw
 * ClassCastException.
 */
package myparty

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.chat2.ListItemContent
import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo

internal class LazyListContent(
    private val filteredParties: List<Any>,
    private val inviteButtonVisible: Boolean,
    private val loadDetail: (Long) -> Unit,
    private val selectedTabIndex: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Any index other than 0 or 1, including a negative one, falls through to the
        // participating branch.
        when (selectedTabIndex) {
            0 -> {
                // Compose lazy lists throw on duplicate keys, so historyKey must be unique across
                // filteredParties.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.historyKey(filteredParties[index] as HistoryPartyInfo) },
                    contentType = { null },
                    itemContent = ListItemContent(filteredParties, { loadDetail((it as HistoryPartyInfo).id) }, 1)
                )
                // This extra item is emitted after the party rows, so it always sits last. It has
                // no key, and each tab uses a different lambda.
                if (inviteButtonVisible) {
                    p1.item(content = MyPartyComposables.bottomBarLambda as @Composable LazyItemScope.() -> Unit)
                }
            }

            1 -> {
                // myCreatedKey must also give a distinct key for each party in this list.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.myCreatedKey(filteredParties[index] as MyCreatedPartyInfo) },
                    contentType = { null },
                    itemContent = ListItemContent(filteredParties, { loadDetail((it as MyCreatedPartyInfo).id) }, 2)
                )
                if (inviteButtonVisible) {
                    p1.item(content = MyPartyComposables.listLambda as @Composable LazyItemScope.() -> Unit)
                }
            }

            else -> {
                // participatingKey must also give a distinct key for each party in this list.
                p1.items(
                    count = filteredParties.size,
                    key = { index -> PartyKeySelector.participatingKey(filteredParties[index] as ParticipatingPartyInfo) },
                    contentType = { null },
                    itemContent = ListItemContent(filteredParties, { loadDetail((it as ParticipatingPartyInfo).id) }, 3)
                )
                if (inviteButtonVisible) {
                    p1.item(content = MyPartyComposables.dialogLambda as @Composable LazyItemScope.() -> Unit)
                }
            }
        }
    }
}
