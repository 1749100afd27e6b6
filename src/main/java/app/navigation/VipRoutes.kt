package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.vip.ui.VipAgreementScreen

/**
 * The VIP routes that NavGraphRoute does not hold: "vip_agreement", which the VIP screen's
 * agreement link opens (NavigateActionLambda 27). vip, order_list and order_detail/{orderNo} are
 * NavGraphRoute's ids 18, 0 and 1.
 */
fun NavGraphBuilder.vipRoutes(navController: NavHostController) {
    composable("vip_agreement") {
        VipAgreementScreen(onBack = { navController.popBackStack() })
    }
}
