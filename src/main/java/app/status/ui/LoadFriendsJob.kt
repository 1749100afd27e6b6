/*
 * Loads the first page of up to 200 friends into the share-target state. It sets a loading flag
 * for the duration of the call and recomputes the filtered list against the current search
 * keyword.
 */
package app.status.ui

import com.alderex.ui.status.ShareTargetViewModel
import kotlinx.coroutines.flow.update

internal class LoadFriendsJob(private val model: ShareTargetViewModel) {
    suspend operator fun invoke() {
        model.state.update { it.copy(isLoadingFriends = true) }
        try {
            val response = model.socialApi.getFriends(page = 1, size = 200)
            val friends = if (response.isSuccessful) {
                // An HTTP error, a null body, a failed isSuccess check or missing data all fall
                // back to an empty list.
                response.body()?.takeIf { it.isSuccess() }?.data?.list ?: emptyList()
            } else {
                emptyList()
            }
            model.state.update {
                it.copy(
                    isLoadingFriends = false,
                    friends = friends,
                    filteredFriends = ShareTargetViewModel.filterFriends(it.searchKeyword, friends),
                )
            }
        } catch (e: Exception) {
            // On an exception only the loading flag is cleared, and the previous friend lists are
            // kept.
            model.state.update { it.copy(isLoadingFriends = false) }
        }
    }
}
