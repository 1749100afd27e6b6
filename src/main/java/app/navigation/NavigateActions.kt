/*
 * A zero-argument callback that performs one navigation step chosen by caseIndex, either pushing a
 * fixed route string or popping back. invoke only delegates to navigate, so the object can be
 * passed wherever a () -> Unit is expected or called directly.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateActions(val navigator: NavController, val caseIndex: Int) : () -> Unit {
    override operator fun invoke() {
        navigate()
    }
    
    fun navigate() {
        // Several indices share a target: 0, 14 and 19 open vip, and 5, 10, 15 and 22 open
        // real_name_auth. Any index outside 0 to 27 goes back, like the listed back cases.
        when (caseIndex) {
            0 -> navigator.navigate("vip")
            1 -> navigator.navigateUp()
            2 -> navigator.navigate("party_create")
            3 -> navigator.navigateUp()
            4 -> navigator.navigateUp()
            5 -> navigator.navigate("real_name_auth")
            6 -> navigator.navigateUp()
            7 -> navigator.navigateUp()
            8 -> navigator.navigateUp()
            9 -> navigator.navigate("party_create")
            10 -> navigator.navigate("real_name_auth")
            11 -> navigator.navigateUp()
            12 -> navigator.navigate("party_venue_picker/create")
            13 -> navigator.navigate("group_select")
            14 -> navigator.navigate("vip")
            15 -> navigator.navigate("real_name_auth")
            16 -> navigator.navigateUp()
            17 -> navigator.navigate("party_venue_picker/create_from_group")
            18 -> navigator.navigate("group_select")
            19 -> navigator.navigate("vip")
            20 -> navigator.navigateUp()
            21 -> navigator.navigate("party_venue_picker/edit")
            22 -> navigator.navigate("real_name_auth")
            23 -> navigator.navigateUp()
            // Unlike the other cases, these two also pass a NavGraphConfigurator value to
            // navigate.
            24 -> navigator.navigate("home", NavGraphConfigurator.NavGraphConfigurator20)
            25 -> navigator.navigate("vip", NavGraphConfigurator.NavGraphConfigurator22)
            26 -> navigator.navigate("help_feedback")
            27 -> navigator.navigateUp()
            else -> navigator.navigateUp()
        }
    }
}
