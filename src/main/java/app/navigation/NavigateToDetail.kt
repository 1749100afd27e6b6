/*
 * A callback that takes one untyped argument and turns it into a route. Cases 0 and 1 expect a
 * String for agreement pages; the others expect a Number, which is converted to Long for detail
 * pages.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavigateToDetail(val navigator: NavHostController, val caseIndex: Int) : (Any?) -> kotlin.Unit {
    /**
     * A value of the wrong type, or null, makes the cast throw.
     */
    override operator fun invoke(value: Any?) {
        return when (caseIndex) {
            0 -> this.navigateToAgreement(value as String)
            1 -> this.navigateToAgreement(value as String)
            2 -> this.openDetail((value as Number).toLong())
            3 -> this.openDetail((value as Number).toLong())
            4 -> this.openDetail((value as Number).toLong())
            else -> this.openDetail((value as Number).toLong())
        }
    }
    
    public fun navigateToAgreement(type: String) {
        navigator.navigate(("agreement/" + type))
    }
    
    public fun openDetail(id: kotlin.Long) {
        // For example, caseIndex 3 with value 42 navigates to status_detail/42.
        return when (caseIndex) {
            2 -> navigator.navigate(("friend_detail/" + id))
            3 -> navigator.navigate(("status_detail/" + id))
            4 -> navigator.navigate(("friend_detail/" + id))
            else -> navigator.navigate(("party_detail/" + id))
        }
    }
}
