package app.party.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.flow.ActionCallback
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupPartyItem
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.PoiSelectionItem
import kotlinx.coroutines.CoroutineScope

/**
 * One LazyColumn whose content depends on selectedTab. 0 shows active parties, 1 shows history,
 * and any other value shows the POI favorites branch.
 */
@Composable
internal fun PartyListLazyBuilder(
    selectedTab: MutableIntState,
    showActiveLoading: MutableState<Boolean>,
    activeParties: MutableState<List<FavoriteVenue>>,
    callbacks: AppThemeColors,
    accentBrush: Brush,
    isLoadingSecond: MutableState<Boolean>,
    secondTabParties: MutableState<List<GroupPartyItem>>,
    showHistoryLoading: MutableState<Boolean>,
    historyParties: MutableState<List<GroupPartyItem>>,
    showFirstLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    favoriteParties: MutableState<List<PoiSelectionItem>>,
    favoritesLoading: MutableState<Boolean>,
    appContext: Context,
    currentUser: MutableState<Any>,
    pageActions: ActionCallback,
    filterKeys: Array<String>,
    partyRepository: LocationHelper,
    listState: MutableState<GroupResponse?>,
    coroutineScope: CoroutineScope,
    poiSearcher: PoiSearcher,
    selectionState: MutableState<PoiSelectionItem?>,
    lastUpdate: MutableState<GroupResponse?>,
    refreshState: MutableState<Boolean>,
) {
    LazyColumn {
        // Content based on selected tab
        when (selectedTab.intValue) {
            0 -> {
                // The loading flag is checked before emptiness, so an empty list that is still
                // loading shows the loading row, not the empty state.
                if (showActiveLoading.value) {
                    item { DetailActionLabel() }
                } else if (activeParties.value.isEmpty()) {
                    item { EmptyFavoritesItem(callbacks = callbacks) }
                } else {
                    // Keys come from coordinates, and LazyColumn requires unique keys, so each
                    // venue here needs a distinct lat/lng pair.
                    items(
                        items = activeParties.value,
                        key = { "fav_${it.lat}_${it.lng}" }
                    ) { party ->
                        VenueListItemRenderer(
                            kind = 0,
                            item = party,
                            colors = callbacks,
                            brush = accentBrush,
                            selected = isLoadingSecond,
                            selection = secondTabParties
                        )
                    }
                }
            }

            1 -> {
                if (showHistoryLoading.value) {
                    item { PartyRoleTab() }
                } else if (historyParties.value.isEmpty()) {
                    item { EmptyHistoryItem(callbacks = callbacks) }
                } else {
                    // Keys are list positions, so an item keeps its key only while its index stays
                    // the same.
                    itemsIndexed(
                        items = historyParties.value,
                        key = { index, _ -> index }
                    ) { _, party ->
                        VenueListItemRenderer(
                            kind = 2,
                            item = party,
                            colors = callbacks,
                            brush = accentBrush,
                            selected = isLoadingSecond,
                            selection = secondTabParties
                        )
                    }
                }
            }

            else -> {
                // Checked in order: loading, then error, then empty, then the list. A non-null
                // error hides the list even when favorites exist.
                if (showFirstLoading.value) {
                    item { PartyListContent4() }
                } else if (errorMessage.value != null) {
                    item {
                        VenueTitleItem(
                            message = errorMessage,
                            callbacks = callbacks
                        )
                    }
                } else if (favoriteParties.value.isEmpty() && !favoritesLoading.value) {
                    // Shown only when favorites are not loading. An empty list while
                    // favoritesLoading is true goes to the items branch below and renders no rows.
                    item {
                        PoiSearchEmptyState(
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
                        )
                    }
                } else {
                    // poiId is the key, so it must be unique across favoriteParties.
                    items(
                        items = favoriteParties.value,
                        key = { it.poiId }
                    ) { poi ->
                        VenueListItemRenderer(
                            kind = 1,
                            item = poi,
                            colors = callbacks,
                            brush = accentBrush,
                            selected = secondTabParties,
                            selection = isLoadingSecond
                        )
                    }
                }
            }
        }

        // Added after every branch above, including the loading, error and empty rows.
        item {
            PartyListContent()
        }
    }
}
