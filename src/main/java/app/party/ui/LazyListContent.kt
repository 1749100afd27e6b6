/*
 * Adds the party list screen's rows to a lazy list: a header slot and a fixed second row, then
 * either an empty-state item or up to two keyed sections of party items, and finally a zero-height
 * item. Each section appears only when its list has items, and both sections send clicks to
 * onItemClick.
 */
package app.party.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.ui.party.GroupPartyItem

fun LazyListScope.LazyListContent(
    primaryItems: List<GroupPartyItem>,
    secondaryItems: List<GroupPartyItem>,
    title: String,
    count: Int,
    onAction: () -> Unit,
    brush: Brush,
    colors: AppThemeColors,
    paddingValues: Int,
    maxHeight: Int,
    maxWidth: Int,
    uiState: State<GroupPartyListUiState>,
    onItemClick: (Int) -> Unit,
   ) {
    item {
        ScreenSlotContent(
            title,
            count,
            onAction,
            brush,
            colors
        )
    }

    item {
        GroupPartyListItemLambda(
            paddingValues, maxHeight, maxWidth, colors)
       }


    // Emptiness is judged on uiState's partyList, not on primaryItems or secondaryItems. If
    // partyList has entries but both lists are empty, nothing is shown between the second row and
    // the final item.
    if (uiState.value.partyList.isEmpty()) {
        item {
            ComposeContentLambda(
                onAction, brush, colors,  4
            )
           }
    } else {

        if (primaryItems.isNotEmpty()) {
            item {
                ContentSlotLambda(
                    maxHeight, 2, colors
                )
            }
            // Keys come from ItemKeySelector, and lazy lists need keys unique across all items. A
            // party present in both sections would produce a clashing key.
            items(count = primaryItems.size, key = { ItemKeySelector.keyOf(item = primaryItems[it]) }) {
                PartyListItemContent(
                    primaryItems[it],
                    onItemClick,
                    colors
                )
            }
        }
        if (secondaryItems.isNotEmpty()) {
            item {
                LazyItemsLambda(
                    6,
                    secondaryItems,
                    colors
                )
            }
            items(count = secondaryItems.size, key = { ItemKeySelector.keyOf(item = secondaryItems[it]) }) {
                PartyListItemContent(
                    secondaryItems[it], onItemClick, colors
                )
            }
        }
    }
    item {
        Spacer(modifier = Modifier.height(0.dp))
    }
}
