/*
 * Loads the share picker's friends by calling the view model's socialRepository.getNotifications
 * with 1, 100 and null, and returns its Result unchanged.
 */
package app.favorites

import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.CoroutineScope

/** The picker's friends: the first hundred. */
internal class ShareLocationFriendsSuspendLambda(private val viewModel: ShareLocationPickerViewModel) :
    suspend (CoroutineScope) -> Result<Pair<List<com.alderex.data.remote.model.FriendInfo>, Boolean?>> {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.socialRepository.getNotifications(1, 100, null)
}
