package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.MyPartyScreen
import app.party.ui.CreatePartyScreen
import app.party.ui.PartyDetailScreen
import myparty.InvitationDetailScreen
import java.net.URLEncoder

/**
 * The party and invitation routes, by the strings the navigate() calls build. invitation_detail's
 * segments are the invitation's type ("party" or "drinking") and id, which InvitationDetailViewModel
 * reads from its SavedStateHandle as "type" and "id" (a Long).
 */
fun NavGraphBuilder.partyRoutes(navController: NavHostController) {
    composable("my_party") {
        MyPartyScreen(
            onNavigateBack = { navController.popBackStack() },
            onInvitationClick = { type, id -> navController.navigate("invitation_detail/$type/$id") },
            onTabSelected = { partyId -> navController.navigate("party_detail/$partyId") },
            onCreateClick = { navController.navigate("party_create") },
            viewModel = hiltViewModel(),
        )
    }
    // The friend picker (friend_select) and the venue picker (party_venue_picker/{mode}) have no route yet.
    composable("party_create") {
        CreatePartyScreen(
            onNavigateBack = { navController.popBackStack() },
            onCreated = { partyId -> navController.navigate("party_detail/$partyId") { popUpTo("party_create") { inclusive = true } } },
            onPickFriends = {},
            onLocationClick = {},
            onOpenVip = { navController.navigate("vip") },
            viewModel = hiltViewModel(),
        )
    }
    composable("party_detail/{partyId}", listOf(navArgument("partyId") { type = NavType.LongType })) { entry ->
        PartyDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onMessage = { groupId, name -> navController.navigate("group_chat/$groupId/${URLEncoder.encode(name, "UTF-8")}") },
            partyId = entry.arguments?.getLong("partyId") ?: 0,
            onConfirm = null,
            onMemberClick = { userId -> navController.navigate("friend_detail/$userId") },
            viewModel = hiltViewModel(),
        )
    }
    composable("invitation_detail/{type}/{id}", listOf(navArgument("id") { type = NavType.LongType })) {
        InvitationDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onReply = { conversationId, userId, name ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(name, "UTF-8")}")
            },
            onInviteSuccess = { navController.popBackStack() },
            viewModel = hiltViewModel(),
        )
    }
}
