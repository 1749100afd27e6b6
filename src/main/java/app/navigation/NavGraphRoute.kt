/*
 * Maps an integer id to one navigation destination. composeRoute draws the screen for that id and
 * wires each of the screen's callbacks to a small lambda object that holds the same
 * NavHostController and its own id. invoke lets an instance serve as a four-argument callback that
 * builds a route and navigates to it. Instances with ids 6, 7 and 26 are created inside
 * composeRoute and handed to screens, so route writing and route reading sit in one class:
 * openLocation puts the encoded name and address into the path, and branch 9 reads them back.
 * Nothing is held beyond the controller and the id.
 */
package app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.avatar.AvatarCameraScreen
import app.avatar.AvatarPreviewScreen
import app.composables2.DecorationScreen
import app.chat2.LocationPreviewScreen
import app.favorites.MyFavoritesScreen
import app.profile.ui.AboutScreen
import app.profile.ui.DeviceManageScreen
import app.profile.ui.EditProfileScreen
import app.profile.ui.FootprintScreen
import app.profile.ui.HelpFeedbackScreen
import app.profile.ui.PrivacySettingsScreen
import app.social.ui.AddFriendScreen
import app.social.ui.FriendDetailScreen
import app.social.ui.FriendListScreen
import app.social.ui.FriendRequestScreen
import app.social.ui.QrcodeScreen
import app.social.ui.ScanAddFriendScreen
import app.social.ui.ScanScreen
import app.status.ui.StatusCameraScreen
import app.coroutine.utils.AvatarSetupKt
import app.coroutine.utils.PublishStatusScreen
import app.ui.screens.AgreementScreen
import app.vip.ui.OrderDetailScreen
import app.vip.ui.OrderListScreen
import app.vip.ui.VipScreen
import app.profile.ui.SettingsScreen
import com.alderex.ui.home.HomeViewModel
import nav.ContextNavigateLambda
import nav.NavigateRouteLambda
import app.flow3.HomeViewModelAction
import java.net.URLDecoder

/**
 * Destination content and callbacks of the profile, social and status navigation graphs;
 * [id] selects which one this instance stands for.
 */
class NavGraphRoute(
    private val navController: NavHostController,
    private val id: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {

    private fun openLocation(lat: Double, lng: Double, name: String, address: String) {
        when (id) {
            6 -> {
                // A blank name or address goes as a single space, as on share_location below.
                val encodedName = Uri.encode(name.ifBlank { " " })
                val encodedAddress = Uri.encode(address.ifBlank { " " })
                // For example, lat 31.2, lng 121.5, name "Cafe" and a blank address give
                // location_preview/31.2/121.5/Cafe/%20.
                navController.navigate("location_preview/$lat/$lng/$encodedName/$encodedAddress")
            }
            else -> {
                // Uri.encode turns the single space into "%20", so a blank name still fills its path
                // segment instead of leaving "//" in the route; navigation decodes each segment once.
                val encodedName = Uri.encode(name.ifBlank { " " })
                val encodedAddress = Uri.encode(address.ifBlank { " " })
                navController.navigate("share_location/$lat/$lng/$encodedName/$encodedAddress")
            }
        }
    }

    /**
     * Renders the destination for this instance's id from its back stack entry. Ids not listed
     * here fall to the last branch, which shows the status camera.
     */
    @Composable
    fun composeRoute(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (id) {
            0 -> OrderListScreen(NavigateActions(navController, 28), NavigateRouteLambda(navController, 26))
            1 -> {
                // When orderNo is missing, nothing is drawn for this destination. When it is
                // present, URLDecoder decodes it again on top of the decoding that navigation
                // already did.
                val orderNo = entry.arguments?.getString("orderNo")?.let { URLDecoder.decode(it, "UTF-8") }
                if (orderNo != null) OrderDetailScreen(orderNo, NavigateActions(navController, 29))
            }
            2 -> DecorationScreen(NavigateActionLambda(navController, 0), NavigateActionLambda(navController, 1))
            // The first commit's compiled screen, called as compiled: 12 in $default takes both view models from
            // the entry (hiltViewModel).
            3 -> AvatarSetupKt.AvatarSetupScreen(
                NavigateActionLambda(navController, 2), NavigateActionLambda(navController, 3), null, null,
                currentComposer, 0, 12
            )
            4 -> AvatarCameraScreen(
                NavigateActionLambda(navController, 7),
                NavigateRouteLambda(navController, 27),
                NavigateActionLambda(navController, 8)
            )
            5 -> {
                val photoPath = entry.arguments?.getString("photoPath")?.let { URLDecoder.decode(it, "UTF-8") }
                if (photoPath != null) AvatarPreviewScreen(
                    photoPath,
                    NavigateActionLambda(navController, 9),
                    NavigateActionLambda(navController, 10),
                    NavigateActionLambda(navController, 11)
                )
            }
            // The two NavGraphRoute callbacks differ in id alone: through invoke and openLocation,
            // 6 opens location_preview and 7 opens share_location.
            8 -> MyFavoritesScreen(
                NavigateActionLambda(navController, 13),
                NavGraphRoute(navController, 6),
                NavigateRouteLambda(navController, 29),
                NavigateActionLambda(navController, 14),
                NavGraphRoute(navController, 7)
            )
            9 -> {
                // A missing or unparseable coordinate falls back to 0.0, so "abc" or an absent lat
                // both give latitude 0.0 instead of an error.
                val lat = entry.arguments?.getString("lat")?.toDoubleOrNull() ?: 0.0
                val lng = entry.arguments?.getString("lng")?.toDoubleOrNull() ?: 0.0
                // Navigation has decoded each segment once, and trimming reverses the blank
                // placeholder: " " gives "". A missing argument also becomes "".
                val name = (entry.arguments?.getString("name") ?: "").trim()
                val address = (entry.arguments?.getString("address") ?: "").trim()
                LocationPreviewScreen(lat, lng, name, address, onBack = NavigateActionLambda(navController, 15))
            }
            10 -> EditProfileScreen(
                NavigateActionLambda(navController, 4),
                NavigateActionLambda(navController, 5),
                NavigateActionLambda(navController, 6)
            )
            // The agreement type defaults to "service" when the route carries none.
            11 -> AgreementScreen(
                entry.arguments?.getString("type") ?: "service",
                NavigateActionLambda(navController, 19)
            )
            12 -> SettingsScreen(
                NavigateActionLambda(navController, 16),
                NavigateActionLambda(navController, 17),
                NavigateDetailLambda(navController, 0),
                NavigateActionLambda(navController, 18)
            )
            13 -> AboutScreen(NavigateActionLambda(navController, 20))
            14 -> HelpFeedbackScreen(NavigateActionLambda(navController, 21))
            15 -> FootprintScreen(
                NavigateActionLambda(navController, 22),
                NavigateDetailLambda(navController, 1),
                NavigateActionLambda(navController, 23)
            )
            16 -> DeviceManageScreen(NavigateActionLambda(navController, 24), NavigateDetailLambda(navController, 2))
            17 -> PrivacySettingsScreen(NavigateActionLambda(navController, 25))
            18 -> VipScreen(
                NavigateActionLambda(navController, 26),
                NavigateActionLambda(navController, 27),
                ChatNavigationLambda(navController, 12),
                NavigateActionLambda(navController, 28),
                // A paid order opens payment_result through the same lambda.
                onPaymentResult = ChatNavigationLambda(navController, 12)
            )
            19 -> {
                val arguments = entry.arguments
                if (arguments != null) {
                    // Bundle.getLong returns 0 when userId is absent, so a missing id reaches the
                    // screen as 0. Among the string arguments, nickname is the one whose absence
                    // leaves this destination blank.
                    val userId = arguments.getLong("userId")
                    val nickname = entry.arguments?.getString("nickname")?.let { URLDecoder.decode(it, "UTF-8") }
                    if (nickname != null) {
                        // An empty avatarUrl or qrToken becomes null instead of "". A gender that
                        // is not an integer becomes null, and a missing source becomes "scan". The
                        // same source and userId are also passed to the result callback.
                        val avatarUrl = entry.arguments?.getString("avatarUrl")
                            ?.let { if (it.isNotEmpty()) URLDecoder.decode(it, "UTF-8") else null }
                        val gender = entry.arguments?.getString("gender")?.toIntOrNull()
                        val source = entry.arguments?.getString("source")
                            ?.let { URLDecoder.decode(it, "UTF-8") } ?: "scan"
                        val qrToken = entry.arguments?.getString("qrToken")
                            ?.let { if (it.isNotEmpty()) URLDecoder.decode(it, "UTF-8") else null }
                        ScanAddFriendScreen(
                            userId,
                            nickname,
                            avatarUrl,
                            gender,
                            source,
                            qrToken,
                            ScanAddFriendResultLambda(source, navController, userId),
                            NavigateSimpleLambda(navController, 5)
                        )
                    }
                }
            }
            20 -> QrcodeScreen(NavigateSimpleLambda(navController, 6))
            21 -> FriendListScreen(
                NavigateActionLambda(navController, 29),
                NavigateSimpleLambda(navController, 0),
                NavigateDetailLambda(navController, 3),
                NavigateSimpleLambda(navController, 1),
                NavigateSimpleLambda(navController, 2),
                NavigateSimpleLambda(navController, 3),
                ChatNavigationLambda(navController, 13),
                NavigateSimpleLambda(navController, 4)
            )
            22 -> {
                // Keying remember on the current entry repeats the lookup whenever the top of the
                // back stack changes. getBackStackEntry throws IllegalArgumentException when no
                // "home" destination is on the back stack.
                val currentEntry = navController.currentBackStackEntry
                // The view model is scoped to the "home" destination
                val homeEntry = remember(currentEntry) { navController.getBackStackEntry("home") }
                // With homeEntry as the owner, this screen gets the same HomeViewModel instance
                // that the home destination holds, not one scoped to this entry.
                val homeViewModel: HomeViewModel = hiltViewModel(homeEntry)
                // With a Unit key, the effect is launched once when this branch enters composition
                // and cancelled when it leaves. Recomposition does not restart it.
                LaunchedEffect(Unit, HomeViewModelEffect(homeViewModel))
                FriendRequestScreen(
                    NavigateSimpleLambda(navController, 7),
                    NavigateSimpleLambda(navController, 8),
                    NavigateSimpleLambda(navController, 9),
                    NavigateDetailLambda(navController, 4),
                    NavigateDetailLambda(navController, 5),
                    NavigateSimpleLambda(navController, 10),
                    ChatNavigationLambda(navController, 14),
                    HomeViewModelAction(homeViewModel, 13)
                )
            }
            // This is the three-callback FriendRequestScreen, without the shared view model or the
            // effect of branch 22.
            23 -> FriendRequestScreen(
                NavigateSimpleLambda(navController, 11),
                NavigateSimpleLambda(navController, 12),
                NavigateSimpleLambda(navController, 13)
            )
            24 -> AddFriendScreen(NavigateSimpleLambda(navController, 14), NavigateSimpleLambda(navController, 15))
            25 -> {
                // The context is read during composition and captured by the lambda, which runs
                // outside composition.
                val context = LocalContext.current
                ScanScreen(NavigateSimpleLambda(navController, 16), ContextNavigateLambda(navController, context, 18))
            }
            27 -> {
                val arguments = entry.arguments
                // FriendDetailScreen receives NavGraphRoute(26). Its invoke turns the shown user's
                // id, nickname, avatar and gender into a route from RouteUrls.scanAddFriendUrl.
                if (arguments != null) FriendDetailScreen(
                    arguments.getLong("userId"),
                    NavigateSimpleLambda(navController, 17),
                    FriendActionLambda(navController, 5),
                    FriendActionLambda(navController, 6),
                    NavGraphRoute(navController, 26),
                    NavigateSimpleLambda(navController, 18),
                    NavigateSimpleLambda(navController, 19)
                )
            }
            28 -> {
                // photoPath is read from the entry's saved state each time this branch composes,
                // may be null, and is passed on unchanged.
                val photoPath = entry.savedStateHandle.get<String>("photoPath")
                PublishStatusScreen(
                    NavigateSimpleLambda(navController, 20),
                    NavigateSimpleLambda(navController, 21),
                    NavigateSimpleLambda(navController, 22),
                    photoPath,
                    NavigateSimpleLambda(navController, 23)
                )
            }
            else -> StatusCameraScreen(NavigateSimpleLambda(navController, 24), NavigateDetailLambda(navController, 6))
        }
    }

    /**
     * Lets an instance act as a four-argument callback for the screens above. Ids 6 and 7 expect
     * two numbers and two non-null strings. Id 26 expects a number, a string and two nullable
     * values. Any other id does nothing, and a mismatched argument throws at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (id) {
            // For example, id 7 with (31.2, 121.5, "", "Main St") navigates to
            // share_location/31.2/121.5/%20/Main%20St.
            6, 7 -> openLocation((p1 as Number).toDouble(), (p2 as Number).toDouble(), p3 as String, p4 as String)
            26 -> {
                // Casting through Number accepts an Int or a Long user id alike.
                val targetUserId = (p1 as Number).toLong()
                val targetNickname = p2 as String
                val targetAvatarUrl = p3 as String?
                val targetGender = p4 as Int?
                val route = RouteUrls.scanAddFriendUrl(
                    targetUserId,
                    targetNickname,
                    targetAvatarUrl,
                    targetGender,
                    "profile",
                    null
                )
                // The source is fixed to "profile" and no QR token is sent, unlike the arguments
                // that branch 19 reads from a scan route.
                navController.navigate(route)
            }
        }
    }
}
