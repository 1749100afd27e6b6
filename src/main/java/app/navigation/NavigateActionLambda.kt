/*
 * Parameterless click handler that performs one fixed navigation step chosen by routeIndex:
 * popping the back stack, navigating to a named route, or popping to a known destination. Several
 * indices share the same action, and any index not matched, including 29 and above or a negative
 * one, navigates to "add_friend".
 */
package app.navigation

import androidx.navigation.NavController

class NavigateActionLambda(
    private val navigator: NavController,
    private val routeIndex: Int
) : () -> Unit {
    override fun invoke() {
        val currentLambda = this
        when (routeIndex) {
            0 -> currentLambda.navigator.popBackStack()
            1 -> currentLambda.navigator.navigate("vip")
            2 -> currentLambda.navigator.popBackStack()
            3 -> currentLambda.navigator.navigate("avatar_camera")
            4 -> currentLambda.navigator.popBackStack()
            5 -> currentLambda.navigator.navigate("avatar_setup")
            6 -> currentLambda.navigator.navigate("settings")
            7 -> currentLambda.navigator.popBackStack()
            8 -> currentLambda.navigator.navigate("vip")
            9 -> currentLambda.navigator.popBackStack()
            // Pops back to "avatar_camera" with inclusive false, so the camera screen stays on the
            // stack and becomes current.
            10 -> currentLambda.navigator.popBackStack("avatar_camera", false)
            11 -> {
                // Flags "avatarUpdated" on the "home" entry before popping to it;
                // getBackStackEntry throws IllegalArgumentException when "home" is absent, so the
                // flag must be set while that entry is still on the stack.
                val backStackEntry = currentLambda.navigator.getBackStackEntry("home")
                backStackEntry.savedStateHandle.set("avatarUpdated", true)
                currentLambda.navigator.popBackStack("home", false)
            }
            12 -> currentLambda.navigator.popBackStack()
            13 -> currentLambda.navigator.popBackStack()
            14 -> currentLambda.navigator.navigate("vip")
            15 -> currentLambda.navigator.popBackStack()
            16 -> currentLambda.navigator.popBackStack()
            // Uses navOptionsVip, the type-0 block that calls popUpTo(0, ...) on the options
            // builder.
            17 -> currentLambda.navigator.navigate("login", NavOptionsLambda.navOptionsVip)
            18 -> currentLambda.navigator.navigate("blacklist")
            19 -> currentLambda.navigator.popBackStack()
            20 -> currentLambda.navigator.popBackStack()
            21 -> currentLambda.navigator.popBackStack()
            22 -> currentLambda.navigator.popBackStack()
            23 -> currentLambda.navigator.navigate("vip")
            24 -> currentLambda.navigator.popBackStack()
            25 -> currentLambda.navigator.popBackStack()
            26 -> currentLambda.navigator.popBackStack()
            27 -> currentLambda.navigator.navigate("vip_agreement")
            28 -> currentLambda.navigator.navigate("order_list")
            else -> currentLambda.navigator.navigate("add_friend")
        }
    }
}
