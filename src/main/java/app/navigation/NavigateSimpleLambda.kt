/*
 * Parameterless click handler that maps routeIndex to one navigation action, either popBackStack
 * or navigate to a fixed route with default options. Many indices repeat the same target, such as
 * "vip", "scan", "real_name_auth" or a plain pop, so editing one branch leaves the other indices
 * with that target unchanged. Each instance is bound to a single controller and index for its
 * whole life.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateSimpleLambda(
    private val navigator: NavController,
    private val routeIndex: Int
) : () -> Unit {
    override fun invoke() {
        val currentLambda = this
        when (routeIndex) {
            0 -> currentLambda.navigator.navigate("friend_request")
            1 -> currentLambda.navigator.navigate("qrcode")
            2 -> currentLambda.navigator.navigate("group_create")
            3 -> currentLambda.navigator.navigate("party_create")
            4 -> currentLambda.navigator.navigate("quick_party")
            5 -> currentLambda.navigator.navigate("real_name_auth")
            // popBackStack returns whether a destination was popped; that result is ignored here.
            6 -> currentLambda.navigator.popBackStack()
            7 -> currentLambda.navigator.popBackStack()
            8 -> currentLambda.navigator.navigate("party_invitations")
            9 -> currentLambda.navigator.popBackStack()
            10 -> currentLambda.navigator.navigate("vip")
            11 -> currentLambda.navigator.popBackStack()
            12 -> currentLambda.navigator.navigate("scan")
            13 -> currentLambda.navigator.navigate("real_name_auth")
            14 -> currentLambda.navigator.popBackStack()
            15 -> currentLambda.navigator.navigate("scan")
            16 -> currentLambda.navigator.popBackStack()
            17 -> currentLambda.navigator.popBackStack()
            18 -> currentLambda.navigator.navigate("vip")
            19 -> currentLambda.navigator.navigate("real_name_auth")
            20 -> currentLambda.navigator.popBackStack()
            21 -> currentLambda.navigator.navigate("status_camera")
            22 -> currentLambda.navigator.popBackStack()
            23 -> currentLambda.navigator.navigate("real_name_auth")
            24 -> currentLambda.navigator.popBackStack()
            25 -> currentLambda.navigator.navigate("invitation_list")
            26 -> currentLambda.navigator.navigate("vip")
            27 -> currentLambda.navigator.navigate("real_name_auth")
            // After index 28, the else branch sends every other index, including negatives, to
            // "vip".
            28 -> currentLambda.navigator.navigate("status_publish")
            else -> currentLambda.navigator.navigate("vip")
        }
    }
}
