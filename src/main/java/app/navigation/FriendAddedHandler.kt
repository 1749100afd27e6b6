/*
 * Callback run when a friend-add flow ends: it hands results back through the saved state handles
 * of back stack entries and then always pops the current screen.
 */
package app.navigation

import androidx.navigation.NavController

class FriendAddedHandler(
    private val partyType: String,
    private val navigator: NavController,
    private val userId: Long
) : (Boolean, Boolean) -> Unit {
    override fun invoke(friendAdded: Boolean, sentRequest: Boolean) {
        val isPartyInvitation = this.partyType == "party"
        // Only for the "party" type with a sent request; the previous entry, if there is one, gets
        // the user id so the screen returned to can read it.
        if (isPartyInvitation && sentRequest) {
            val prevEntry = this.navigator.previousBackStackEntry
            prevEntry?.savedStateHandle?.set("partyFriendRequestSentUserId", userId)
        }
        if (friendAdded) {
            try {
                val backStackEntry = this.navigator.getBackStackEntry("home")
                backStackEntry.savedStateHandle.set("friendAdded", true)
            } catch (e: Exception) {
                // "home" may not be on the back stack
            }
        }
        this.navigator.popBackStack()
    }
}
