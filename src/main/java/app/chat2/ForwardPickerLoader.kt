/*
 * Suspending loader for the forward picker that calls the social repository's getNotifications
 * with 1, 100 and null.
 */
package app.chat2

import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.CoroutineScope

/** The picker's friends: the first hundred. */
class ForwardPickerLoader(private val viewModel: ForwardPickerViewModel) :
    suspend (CoroutineScope) -> Result<Pair<List<FriendInfo>, Boolean?>> {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load(): kotlin.Result<Pair<List<FriendInfo>, Boolean?>> {
        // Failures are not handled here. The Result goes back to the caller unchanged.
        val result = viewModel.socialRepository.getNotifications(1, 100, null)
        return result
    }
}
