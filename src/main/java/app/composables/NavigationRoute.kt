package app.composables

import app.lambdas.i0_2
import app.lambdas.w_2
import app.navigation.NavGraphAction

/**
 * Navigation action selected by [index].
 */
class NavigationRoute(
    private val navigator: i0_2,
    private val index: Int
) : Function0<Any?> {

    /**
     * Always returns Unit, whatever the index.
     */
    override fun invoke(): Any? {
        navigate()
        return Unit
    }

    private fun navigate() {
        // Same object as the field, typed as w_2 for the calls below.
        val navigator: w_2 = navigator
        // Indices 0 and 5 do the same thing, and any index outside 0..27, negatives included,
        // opens "about".
        when (index) {
            0 -> navigator.o()

            // "login" is reached from 1, 6 and 22, each with a different NavGraphAction.
            1 -> navigator.m("login", NavGraphAction.navigateSplashWithTime)
            2 -> navigator.m("home", NavGraphAction.navigateRegisterOnce)
            3 -> w_2.n(navigator, "register", null, 6)
            // "real_name_auth" goes through m with an action here and at 7, but through plain n at
            // 24.
            4 -> navigator.m("real_name_auth", NavGraphAction.navigateHomeRoot)

            5 -> navigator.o()
            6 -> navigator.m("login", NavGraphAction.navigateMain)

            7 -> navigator.m("real_name_auth", NavGraphAction.navigateSettings)

            8 -> w_2.n(navigator, "vip", null, 6)

            9 -> w_2.n(navigator, "add_friend", null, 6)
            10 -> w_2.n(navigator, "friend_request", null, 6)
            11 -> w_2.n(navigator, "qrcode", null, 6)
            12 -> w_2.n(navigator, "status_publish", null, 6)
            13 -> w_2.n(navigator, "nearby", null, 6)

            14 -> w_2.n(navigator, "edit_profile", null, 6)

            15 -> w_2.n(navigator, "group_create", null, 6)

            16 -> w_2.n(navigator, "party_create", null, 6)

            17 -> w_2.n(navigator, "my_party", null, 6)
            18 -> w_2.n(navigator, "my_favorites", null, 6)
            19 -> w_2.n(navigator, "my_statuses", null, 6)
            20 -> w_2.n(navigator, "profile_viewers", null, 6)
            21 -> w_2.n(navigator, "decoration", null, 6)
            22 -> navigator.m("login", NavGraphAction.navigateProfile)

            23 -> w_2.n(navigator, "avatar_setup", null, 6)

            24 -> w_2.n(navigator, "real_name_auth", null, 6)

            25 -> w_2.n(navigator, "device_manage", null, 6)
            26 -> w_2.n(navigator, "footprint", null, 6)
            27 -> w_2.n(navigator, "blacklist", null, 6)

            else -> w_2.n(navigator, "about", null, 6)
        }
    }
}
