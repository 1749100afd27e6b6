/*
 * Several lazy lists draw their rows through one object holding the item list, three untyped slots
 * and a kind number. invoke with a LazyItemScope casts the item at index and each slot to the
 * types its kind branch expects. The LazyStaggeredGridItemScope overload ignores kind and always
 * draws a feed card. The secondary constructors place their arguments into those slots, so what a
 * caller passes must match the branch that reads them, or the casts fail during composition.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.actions.ItemAction
import app.callbacks.ItemCallback
import app.content.RowContent
import app.handlers.SelectionAction
import app.party.ui.FriendSelectRow
import app.social.ui.FriendRequestCard
import app.social.ui.FriendRequestClickAction
import app.social.ui.SwipeDeleteBackground
import app.status.ui.DrinkingStatusCard
import app.status.ui.FeedCardAction
import app.status.ui.FeedUiState
import app.chat2.PoiSelectionRow
import app.status.ui.feedTabs
import app.theme.AppThemeColors
import com.alderex.data.remote.model.BlacklistItem
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.im.GroupViewModel
import com.alderex.ui.party.FriendSelectViewModel
import com.alderex.ui.status.FeedViewModel

/**
 * Item content shared by several lazy lists; [kind] selects which row is drawn
 * and how [first], [second] and [third] are read.
 */
@Suppress("UNCHECKED_CAST")
class ListItemContent3(
    val items: List<*>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) {

    /**
     * Moves colors into first, where kinds 0 to 3 and the default branch read it; kind 4 reads
     * first as a callback instead.
     */
    constructor(items: List<*>, second: Any?, colors: AppThemeColors, third: Any?, kind: Int) :
        this(items, colors, second, third, kind)

    /**
     * Sets kind to 6, which no branch names, so these rows take the default branch, which reads
     * colors from first, onSelect from second and onDismiss from third.
     */
    constructor(items: List<*>, onSelect: Function1<*, *>, onDismiss: Function0<*>, colors: AppThemeColors) :
        this(items, colors, onSelect, onDismiss, 6)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            // Here second is the invite UI state, whose selectedUserIds decides the row's checked
            // state, and third is the GroupViewModel behind the row action.
            0 -> {
                val info = items[index] as FriendInfo
                GroupFriendSelectRow(
                    info,
                    (second as State<GroupInviteUiState>).value.selectedUserIds.contains(info.userId),
                    ItemAction(10, third as GroupViewModel, info),
                )
                HorizontalDivider(Modifier.padding(start = 96.dp), 0.5.dp, (first as AppThemeColors).divider)
            }
            1 -> {
                val item = items[index] as PoiSelectionItem
                val selectedPoi = second as MutableState<PoiSelectionItem?>
                val value = selectedPoi.value
                // With no selection the value is null, so the left side is null and equals
                // item.poiId only when that id is also null.
                val selected = value?.poiId == item.poiId
                val colors = first as AppThemeColors
                val background = if (selected) colors.primary.copy(alpha = 0.1f) else colors.surface
                // Keyed on item alone, so the click action keeps the selectedPoi and third states
                // it first captured until the item changes.
                val onClick = remember(item) { PoiClickAction(item, selectedPoi, third as MutableState<*>, 0) }
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                    color = background,
                ) {
                    PoiOptionContent(selected, colors, item).invoke()
                }
                HorizontalDivider(Modifier.padding(start = 52.dp), 0.5.dp, colors.divider)
            }
            2 -> {
                val info = items[index] as FriendInfo
                // second is a set of selected user ids; membership of info.userId marks the row.
                FriendSelectRow(
                    info,
                    (second as Set<*>).contains(info.userId),
                    first as AppThemeColors,
                    ItemAction(27, third as FriendSelectViewModel, info),
                )
            }
            3 -> {
                val item = items[index] as BlacklistItem
                val onRemove = second as Function1<*, *>
                // The callback is rebuilt only when onRemove or the item changes, and is handed to
                // the swipe state as confirmValueChange.
                val confirmValueChange = remember(onRemove, item) { ItemCallback(26, onRemove, item) }
                SwipeToDismissBox(
                    state = rememberSwipeToDismissBoxState(confirmValueChange = confirmValueChange),
                    backgroundContent = { SwipeDeleteBackground(first as AppThemeColors).invoke(this) },
                    enableDismissFromStartToEnd = false,
                    enableDismissFromEndToStart = true,
                ) {
                    RowContent(item, third as Function1<*, *>, onRemove, 5).invoke(this)
                }
            }
            4 -> {
                // Kind 4 reads first and second as accept and reject callbacks, told apart by the
                // trailing 0 or 1 given to FriendRequestClickAction, and third as a lookup from
                // request id to a nullable Boolean passed as the card's last argument.
                val info = items[index] as FriendRequestInfo
                val onAccept = first as Function1<*, *>
                val acceptAction = remember(onAccept, info) { FriendRequestClickAction(onAccept, info, 0) }
                val onReject = second as Function1<*, *>
                val rejectAction = remember(onReject, info) { FriendRequestClickAction(onReject, info, 1) }
                FriendRequestCard(
                    info,
                    acceptAction,
                    rejectAction,
                    (third as Function1<Any?, *>).invoke(info.id) as Boolean?,
                )
            }
            else -> {
                // Any kind not matched above lands here, including 5 and the 6 set by the
                // four-argument constructor.
                val item = items[index] as PoiSelectionItem
                val onSelect = second as Function1<*, *>
                val onDismiss = third as Function0<*>
                val onClick = remember(onSelect, item, onDismiss) { SelectionAction(onSelect, item, onDismiss, 28, 0) }
                PoiSelectionRow(item, onClick)
                HorizontalDivider(Modifier.padding(start = 56.dp), color = (first as AppThemeColors).divider)
            }
        }
    }

    /** Feed card content for the staggered grid. */
    @Composable
    fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // first holds the selected tab index, second the feed state and third the FeedViewModel;
        // kind is not read here.
        val info = items[index] as DrinkingStatusInfo
        // getOrNull turns an index outside feedTabs into null, so for example index 7 with fewer
        // tabs gives isNearby false instead of throwing.
        val tab = feedTabs.getOrNull((first as MutableIntState).intValue)
        val isNearby = tab?.key == "nearby"
        val uiState = second as State<FeedUiState>
        val viewModel = third as FeedViewModel
        DrinkingStatusCard(
            info,
            uiState.value.likedIds.contains(info.id),
            isNearby,
            uiState.value.currentUserId,
            FeedCardAction(viewModel, info, 0),
            FeedCardAction(viewModel, info, 1),
            FeedCardAction(viewModel, info, 2),
            FeedCardAction(viewModel, info, 3),
        )
    }
}
