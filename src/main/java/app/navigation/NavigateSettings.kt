/*
 * Opens settings for caseIndex 0 and help_feedback for every other value.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavigateSettings(val navigator: NavHostController, val caseIndex: Int) : () -> Unit {
    override operator fun invoke() {
        return when (caseIndex) {
            0 -> navigator.navigate("settings")
            else -> navigator.navigate("help_feedback")
        }
    }
}
