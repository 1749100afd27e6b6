package nav

import androidx.navigation.NavHostController
import java.net.URLEncoder

/**
 * A route content's one-string callback (NavGraphRoute's ids): 26 an order of the order list opens
 * order_detail/{orderNo}, 27 the avatar camera's photo opens avatar_preview/{photoPath}, each value
 * encoded as the route decodes it; any other id opens the route it is given.
 */
class NavigateRouteLambda(private val navController: NavHostController, private val id: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (id) {
            26 -> navController.navigate("order_detail/" + URLEncoder.encode(value, "UTF-8"))
            27 -> navController.navigate("avatar_preview/" + URLEncoder.encode(value, "UTF-8"))
            else -> navController.navigate(value)
        }
    }
}
