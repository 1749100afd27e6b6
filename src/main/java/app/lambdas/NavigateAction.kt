/*
 * Packs many small navigation callbacks into one class, where the index given at construction
 * picks the action a call runs against the shared AddFriendUiState. Index 0 builds and returns a
 * fresh NavigationInflater. Every other index goes through invokeNavigate and yields Unit, so
 * callers get no value back from those.
 */
package app.lambdas

class NavigateAction(
    val navigator: AddFriendUiState,
    val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        val unit = Unit
        when (index) {
            0 -> {
                return NavigationInflater()
            }
            else -> {
                invokeNavigate()
                return unit
            }
        }
    }

    /**
     * Maps each non-zero index to a route push, a switch to the home route or a pop of the back
     * stack, and several indexes share the same action. Any index not listed, such as 29 or a
     * negative one, falls to the route built by joining party_venue_picker/ with quick_party.
     */
    fun invokeNavigate() {
        val state = navigator
        when (index) {
            1 -> AddFriendUiState.navigateRoute(state, "group_create", null, 6)
            2 -> AddFriendUiState.navigateRoute(state, "quick_party", null, 6)
            3 -> AddFriendUiState.navigateRoute(state, "add_friend", null, 6)
            4 -> AddFriendUiState.navigateRoute(state, "qrcode", null, 6)
            5 -> AddFriendUiState.navigateRoute(state, "friend_request", null, 6)
            6 -> state.popBack()
            7 -> AddFriendUiState.switchTo(state, "home")
            8 -> AddFriendUiState.navigateRoute(state, "vip", null, 6)
            9 -> AddFriendUiState.switchTo(state, "home")
            10 -> AddFriendUiState.navigateRoute(state, "vip", null, 6)
            11 -> AddFriendUiState.navigateRoute(state, "real_name_auth", null, 6)
            12 -> state.popBack()
            13 -> state.popBack()
            14 -> state.popBack()
            15 -> state.popBack()
            16 -> state.popBack()
            17 -> state.popBack()
            18 -> state.popBack()
            19 -> AddFriendUiState.navigateRoute(state, "vip", null, 6)
            20 -> AddFriendUiState.navigateRoute(state, "real_name_auth", null, 6)
            21 -> AddFriendUiState.navigateRoute(state, "vip", null, 6)
            22 -> AddFriendUiState.navigateRoute(state, "real_name_auth", null, 6)
            23 -> state.popBack()
            24 -> state.popBack()
            25 -> state.popBack()
            26 -> AddFriendUiState.navigateRoute(state, "vip", null, 6)
            27 -> AddFriendUiState.navigateRoute(state, "real_name_auth", null, 6)
            28 -> state.popBack()
            else -> AddFriendUiState.navigateRoute(state, "party_venue_picker/" + "quick_party", null, 6)
        }
    }
}
