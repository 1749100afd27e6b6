/*
 * Binds a nullable friend id to a callback as a no-argument function.
 */
package app.social.ui

class FriendIdCallback(
    private val callback: (Long?) -> Unit,
    private val friendId: Long?
) : () -> Unit {
    override fun invoke() {
        callback(friendId)
    }
}
