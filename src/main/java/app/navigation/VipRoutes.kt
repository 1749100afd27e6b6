package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import app.party.ui.PartyInvitationScreen
import app.profile.ui.profileViewerScreen
import app.ui.invitation.InvitationListScreen
import app.vip.ui.PaymentResultScreen
import app.vip.ui.VipAgreementScreen
import java.net.URLEncoder

/**
 * The VIP routes: "vip" (NavGraphRoute's id 18: back, the agreement link, the order records), "order_list"
 * (id 0: back, an order opens order_detail/{orderNo}, encoded as id 1 decodes it), the order's detail and
 * "vip_agreement", which the VIP screen's agreement link opens (NavigateActionLambda 27). With them the
 * drinking invitations' "invitation_list" (NavigateSimpleLambda 25): a reply's temporary chat opens im_chat;
 * and the party invitations' "party_invitations" (NavigateSimpleLambda 8): a card's party opens party_detail;
 * "profile_viewers" (the profile tab's 谁看过我, NavigationRoute 20): its VIP prompts open vip.
 * A paid order on the VIP page opens "payment_result/{success}?errorMessage=&vipLevel=" (ChatNavigationLambda 12, which
 * keeps vip under it): PaymentResultScreen.
 */
fun NavGraphBuilder.vipRoutes(navController: NavHostController) {
    composable("vip") { entry -> NavGraphRoute(navController, 18).composeRoute(this, entry) }
    composable(
        "payment_result/{success}?errorMessage={errorMessage}&vipLevel={vipLevel}",
        listOf(navArgument("success") { type = NavType.BoolType }, navArgument("vipLevel") { type = NavType.IntType; defaultValue = 0 })
    ) { entry ->
        PaymentResultScreen(
            entry.arguments?.getBoolean("success") ?: false,
            entry.arguments?.getString("errorMessage").orEmpty(),
            entry.arguments?.getInt("vipLevel") ?: 0,
            onBack = { navController.popBackStack() },
            onContactSupport = { navController.navigate("help_feedback") },
        )
    }
    composable("order_list") { entry -> NavGraphRoute(navController, 0).composeRoute(this, entry) }
    composable("order_detail/{orderNo}") { entry -> NavGraphRoute(navController, 1).composeRoute(this, entry) }
    composable("vip_agreement") {
        VipAgreementScreen(onBack = { navController.popBackStack() })
    }
    composable("invitation_list") {
        InvitationListScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToCreateParty = { navController.navigate("party_create?inviteeId=$it") },
            onNavigateToMessageSession = { conversationId, userId, nickname ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(nickname, "UTF-8")}")
            },
            viewModel = hiltViewModel(),
        )
    }
    composable("profile_viewers") {
        profileViewerScreen(onBack = { navController.popBackStack() }, onUpgradeClick = { navController.navigate("vip") }, viewModel = hiltViewModel())
    }
    composable("party_invitations") {
        PartyInvitationScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToPartyDetail = { navController.navigate("party_detail/$it") },
            viewModel = hiltViewModel(),
        )
    }
}
