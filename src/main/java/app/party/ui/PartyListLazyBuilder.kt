/*
 * Builds the tabbed party list as one LazyColumn. The selected tab index picks which state lists
 * and flags drive the rows. Each tab shows a loading row, an empty or error row, or one row per
 * item. The states are read while the column is built, so changing any of them recomposes the
 * column. A fixed bottom spacer follows every tab's content.
 */
package app.party.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import app.cache.LocationHelper
import app.cache.PoiSearcher
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.VenueInfo
import com.alderex.data.remote.model.PoiSelectionItem
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun PartyListLazyBuilder(
    selectedTab: MutableIntState,
    showActiveLoading: MutableState<Boolean>,
    activeParties: MutableState<List<FavoriteVenue>>,
    callbacks: AppThemeColors,
    accentBrush: Brush,
    isLoadingSecond: MutableState<VenueInfo?>,
    secondTabParties: MutableState<PoiSelectionItem?>,
    showHistoryLoading: MutableState<Boolean>,
    historyParties: MutableState<List<VenueInfo>>,
    showFirstLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    favoriteParties: MutableState<List<PoiSelectionItem>>,
    favoritesLoading: MutableState<Boolean>,
    appContext: Context,
    currentUser: MutableState<String?>,
    pageActions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    filterKeys: Array<String>,
    partyRepository: LocationHelper,
    listState: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    poiSearcher: PoiSearcher,
    selectionState: MutableState<*>,
    lastUpdate: MutableState<*>,
    refreshState: MutableState<Boolean>,
) {
    // Everything in this block runs in LazyListScope, so each branch only registers items. The
    // loading and empty checks run again whenever the states they read change.
    LazyColumn {
        // Content based on selected tab
        when (selectedTab.intValue) {
            // Tab 0 shows the FavoriteVenue items in activeParties. The loading flag is checked
            // first, so an empty list shows the loading row while loading is true.
            0 -> {
                if (showActiveLoading.value) {
                    item { DetailActionLabel() }
                } else if (activeParties.value.isEmpty()) {
                    item { EmptyFavoritesItem(palette = callbacks) }
                } else {
                    // Keys use the same fav_lat_lng format as ItemKeySelector mode 13, so a row
                    // keeps its remembered state when its venue moves. The renderer gets the whole
                    // list and is then called with the index, so the lambda's item argument is
                    // ignored.
                    itemsIndexed(
                        items = activeParties.value,
                        key = { _, it -> "fav_${it.lat}_${it.lng}" }
                    ) { index, _ ->
                        VenueListItemRenderer(activeParties.value, callbacks, accentBrush, isLoadingSecond, secondTabParties, 0)(this, index)
                    }
                }
            }

            1 -> {
                if (showHistoryLoading.value) {
                    item { PartyRoleTab() }
                } else if (historyParties.value.isEmpty()) {
                    item { EmptyHistoryItem(colors = callbacks) }
                } else {
                    // History rows are keyed by position. Inserting an entry at the top therefore
                    // shifts the keys of every later row, and remembered state stays with the
                    // index rather than the entry.
                    itemsIndexed(
                        items = historyParties.value,
                        key = { index, _ -> index }
                    ) { index, _ ->
                        VenueListItemRenderer(historyParties.value, callbacks, accentBrush, isLoadingSecond, secondTabParties, 2)(this, index)
                    }
                }
            }

            else -> {
                // This branch covers every tab index other than 0 and 1. It checks, in order,
                // loading, then an error message, then an empty list with no favorites load
                // running, and only then lists the items.
                if (showFirstLoading.value) {
                    item { PartyListContent4() }
                } else if (errorMessage.value != null) {
                    item {
                        VenueTitleItem(
                            valueState = errorMessage,
                            colors = callbacks
                        )
                    }
                } else if (favoriteParties.value.isEmpty() && !favoritesLoading.value) {
                    // VenueLocationItem returns a callable object. run { invoke() } calls it
                    // inside this item's composition, passing it the mutable states, the coroutine
                    // scope and the activity-result launcher.
                    item {
                        VenueLocationItem(
                            callbacks,
                            appContext,
                            currentUser,
                            pageActions,
                            filterKeys,
                            partyRepository,
                            listState,
                            favoritesLoading,
                            coroutineScope,
                            poiSearcher,
                            selectionState,
                            lastUpdate,
                            showFirstLoading,
                            favoriteParties,
                            errorMessage,
                            refreshState
                        ).run { invoke() }
                    }
                } else {
                    // Rows are keyed by poiId, the same value ItemKeySelector mode 14 returns. The
                    // two selection states are passed in the reverse order from tabs 0 and 1.
                    itemsIndexed(
                        items = favoriteParties.value,
                        key = { _, it -> it.poiId }
                    ) { index, _ ->
                        VenueListItemRenderer(favoriteParties.value, callbacks, accentBrush, secondTabParties, isLoadingSecond, 1)(this, index)
                    }
                }
            }
        }

        // This item sits after the when block, so the 16 dp bottom gap appears under every tab,
        // including the loading, error and empty rows.
        item {
            Spacer(Modifier.height(16.dp))
        }
    }
}
