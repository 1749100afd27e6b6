/*
 * Turns an integer index into one navigation step on a NavHostController, performed each time the
 * object is invoked as a no-argument function. Indices 0 and 5 pop the back stack, and most others
 * push a fixed route by name. A few also pass an options block taken from NavGraphAction, and any
 * index outside 0 to 27 goes to the about route. Both the controller and the index are fixed at
 * construction, so one instance always performs the same step.
 */
package app.composables

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.navigation.NavGraphAction

/**
 * Navigation action selected by [index].
 */
class NavigationRoute(
    private val navigator: NavHostController,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        navigate()
    }

    private fun navigate() {
        // Same object as the field, typed as NavController for the calls below.
        val navigator: NavController = navigator
        // Indices 1, 2, 4, 6, 7 and 22 cast a NavGraphAction member to a NavOptionsBuilder block.
        // A member that is not such a lambda makes the cast throw ClassCastException when invoked.
        when (index) {
            // The Boolean from popBackStack, false when nothing was popped, is discarded.
            0 -> navigator.popBackStack()

            1 -> navigator.navigate("login", NavGraphAction.navigateSplashWithTime as NavOptionsBuilder.() -> Unit)
            2 -> navigator.navigate("home", NavGraphAction.navigateRegisterOnce as NavOptionsBuilder.() -> Unit)
            3 -> navigator.navigate("register")
            // "real_name_auth" navigates with an options action here and at 7, but plainly at 24.
            4 -> navigator.navigate("real_name_auth", NavGraphAction.navigateHomeRoot as NavOptionsBuilder.() -> Unit)

            5 -> navigator.popBackStack()
            // The login route is also reached from indices 1 and 22, each with its own options
            // block, so the index decides how the back stack is treated.
            6 -> navigator.navigate("login", NavGraphAction.navigateMain as NavOptionsBuilder.() -> Unit)

            7 -> navigator.navigate("real_name_auth", NavGraphAction.navigateSettings as NavOptionsBuilder.() -> Unit)

            8 -> navigator.navigate("vip")

            9 -> navigator.navigate("add_friend")
            10 -> navigator.navigate("friend_request")
            11 -> navigator.navigate("qrcode")
            12 -> navigator.navigate("status_publish")
            13 -> navigator.navigate("nearby")

            14 -> navigator.navigate("edit_profile")

            15 -> navigator.navigate("group_create")

            16 -> navigator.navigate("party_create")

            17 -> navigator.navigate("my_party")
            18 -> navigator.navigate("my_favorites")
            19 -> navigator.navigate("my_statuses")
            20 -> navigator.navigate("profile_viewers")
            21 -> navigator.navigate("decoration")
            22 -> navigator.navigate("login", NavGraphAction.navigateProfile as NavOptionsBuilder.() -> Unit)

            23 -> navigator.navigate("avatar_setup")

            24 -> navigator.navigate("real_name_auth")

            25 -> navigator.navigate("device_manage")
            26 -> navigator.navigate("footprint")
            27 -> navigator.navigate("blacklist")

            else -> navigator.navigate("about")
        }
    }
}
