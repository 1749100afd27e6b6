/*
 * Handler that takes one value and navigates by routeIndex: indices 0, 2 and 6 expect a String and
 * go through navigateWithType, while all others expect a Number and go through navigateToId.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateDetailLambda(
    private val navigator: NavController,
    private val routeIndex: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val capture = this
        when (capture.routeIndex) {
            0 -> capture.navigateWithType(value as String)
            2 -> capture.navigateWithType(value as String)
            6 -> capture.navigateWithType(value as String)
            else -> {
                // Any Number is widened to Long, so an Int 42 at index 4 yields the route
                // "status_detail/42".
                val id = (value as Number).toLong()
                capture.navigateToId(id)
            }
        }
    }

    private fun navigateToId(id: Long) {
        val capture = this
        when (capture.routeIndex) {
            1 -> capture.navigator.navigate("friend_detail/" + id)
            3 -> capture.navigator.navigate("friend_detail/" + id)
            4 -> capture.navigator.navigate("status_detail/" + id)
            5 -> capture.navigator.navigate("party_detail/" + id)
            // The id is passed as the optional query argument inviteeId rather than as a path
            // segment.
            7 -> capture.navigator.navigate("party_create?inviteeId=" + id)
            8 -> capture.navigator.navigate("friend_detail/" + id)
            9 -> capture.navigator.navigate("status_detail/" + id)
            10 -> capture.navigator.navigate("friend_detail/" + id)
            else -> capture.navigator.navigate("status_detail/" + id)
        }
    }

    private fun navigateWithType(type: String) {
        val capture = this
        when (capture.routeIndex) {
            0 -> capture.navigator.navigate("agreement/" + type)
            2 -> capture.navigator.navigate("agreement/" + type)
            else -> {
                // Index 6 returns a photo path: it stores "photoPath" on the previous entry, if
                // there is one, then pops so that screen can read it.
                val prevEntry = capture.navigator.previousBackStackEntry
                prevEntry?.savedStateHandle?.set("photoPath", type)
                capture.navigator.popBackStack()
            }
        }
    }
}
