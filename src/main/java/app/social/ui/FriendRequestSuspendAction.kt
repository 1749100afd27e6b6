/*
 * Rejecting a request only deletes its cached row by id, inside the view model's coroutine scope.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.launch

fun FriendRequestViewModel.onRejectRequest(requestId: Long) {
    viewModelScope.launch {
        friendRequestCacheDao.deleteById(requestId)
    }
}
