package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import myparty.InvitationDetailScreen
import java.net.URLEncoder

/**
 * The party and invitation routes, by the strings the navigate() calls build. invitation_detail's
 * segments are the invitation's type ("party" or "drinking") and id, which InvitationDetailViewModel
 * reads from its SavedStateHandle as "type" and "id" (a Long).
 */
fun NavGraphBuilder.partyRoutes(navController: NavHostController) {
    composable("invitation_detail/{type}/{id}", listOf(navArgument("id") { type = NavType.LongType })) {
        InvitationDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onReply = { conversationId, userId, name ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(name, "UTF-8")}")
            },
            onInviteSuccess = { navController.popBackStack() },
        )
    }
}
