package nav

import android.content.Context
import androidx.navigation.NavHostController
import app.navigation.RouteUrls
import com.alderex.data.remote.model.QrcodeParseResult

/**
 * The scan page's parsed code (NavGraphRoute 25, id 18): opens its owner's add page,
 * scan_add_friend, with "scan" as the source and the code's token.
 */
class ContextNavigateLambda(
    private val navController: NavHostController,
    private val context: Context,
    private val id: Int,
) : (QrcodeParseResult) -> Unit {
    override fun invoke(result: QrcodeParseResult) {
        navController.navigate(
            RouteUrls.scanAddFriendUrl(result.userId, result.nickname, result.avatarUrl, result.gender, "scan", result.qrcodeToken)
        )
    }
}
