/*
 * Fetches page 1, with a page size of 20, of the statuses for a feed tab and returns the list
 * paired with a Boolean flag.
 */
package app.status.ui

import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.FeedViewModel

internal suspend fun FeedLoadCoroutine2(
    tab: FeedTab,
    viewModel: FeedViewModel,
    keyword: String,
    latitude: Double?,
    longitude: Double?,
): Result<Pair<List<DrinkingStatusInfo>, Boolean>> =
    when (tab) {
        FeedTab.PUBLIC, FeedTab.NEARBY -> viewModel.statusRepository.fetchPublicStatuses(1, 20, keyword, latitude, longitude)
        // The friends tab ignores the keyword and the coordinates.
        FeedTab.FRIENDS -> viewModel.statusRepository.fetchFriends(1, 20)
    }
