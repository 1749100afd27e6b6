package app.navigation

import androidx.navigation.NavHostController

/**
 * The add page's result (NavGraphRoute 19): back (0) or a sent request (1) leaves the page for the
 * one that opened it (the scan page, a profile: [source]) for user [userId].
 */
class ScanAddFriendResultLambda(
    private val source: String,
    private val navController: NavHostController,
    private val userId: Long,
) : (Int, String) -> Unit {
    override fun invoke(result: Int, message: String) {
        navController.popBackStack()
    }
}
