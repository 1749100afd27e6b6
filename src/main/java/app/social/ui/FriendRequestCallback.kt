/*
 * Binds a friend request to a callback, so invoking it passes only the request's id.
 */
package app.social.ui

import com.alderex.data.remote.model.FriendRequestInfo

class FriendRequestCallback(
    private val callback: (Long) -> Unit,
    private val request: FriendRequestInfo
) : () -> Unit {
    override fun invoke() {
        callback(request.id)
    }
}
