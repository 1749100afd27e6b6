package app.navigation

import androidx.navigation.NavHostController
import java.net.URLEncoder

/**
 * The friend page's three-value actions (NavGraphRoute 27), as ChatNavigation's: id 5 a chat
 * (conversation id, user id, nickname) opens im_chat; id 6, the search of the private chat's
 * records (user id, nickname, remark), opens chat_search of private_{userId}.
 */
class FriendActionLambda(private val navController: NavHostController, private val id: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (id) {
            5 -> ChatNavigation(navController, id).invoke(p1, p2, p3)
            // (user id, nickname, remark): the private chat's id as the socket names it.
            else -> navController.navigate("chat_search/" + URLEncoder.encode("private_$p1", "UTF-8"))
        }
    }
}
