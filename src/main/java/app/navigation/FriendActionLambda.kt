package app.navigation

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.alderex.ui.social.FriendDetailViewModel
import java.net.URLEncoder

/**
 * The friend page's three-value actions (NavGraphRoute 27), as ChatNavigation's: id 5 a chat
 * (conversation id, user id, nickname) opens im_chat; id 6, the search of the private chat's
 * records (user id, nickname, remark), opens chat_search of the private chat the page's view model
 * holds (none stored: nothing to search).
 */
class FriendActionLambda(private val navController: NavHostController, private val id: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (id) {
            5 -> ChatNavigation(navController, id).invoke(p1, p2, p3)
            else -> {
                // The friend page's entry already holds its view model (hiltViewModel's default key).
                val entry = navController.currentBackStackEntry ?: return
                val conversationId = ViewModelProvider(entry)[FriendDetailViewModel::class.java].uiStateFlow.value.conversationId ?: return
                navController.navigate("chat_search/" + URLEncoder.encode(conversationId, "UTF-8"))
            }
        }
    }
}
