/*
 * Re-runs one of fourteen screen or component composables with the same captured arguments, in the
 * (Composer, Int) shape of a Compose restart lambda. routeId picks the target, and captures 0 to 3
 * are cast to that target's parameter types. Two captured integers, parentComposite and
 * changedSeed, are forwarded as flags or as plain values depending on the branch. The Composer
 * handed to invoke is passed straight through.
 */
package app.composables2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.decoration.DecorationViewModel
import com.alderex.ui.invitation.InvitationListViewModel
import com.alderex.ui.myparty.InvitationDetailViewModel
import com.alderex.ui.party.FriendSelectViewModel
import com.alderex.ui.party.PartyInvitationViewModel
import com.alderex.ui.profile.ProfileViewModel
import com.alderex.ui.profile.ProfileViewerViewModel
import com.alderex.ui.profile.RealNameAuthViewModel
import com.alderex.ui.social.AddFriendViewModel
import com.alderex.ui.theme.ThemeViewModel
import app.coroutine.utils.AvatarSetupKt
import app.coroutine.utils.ScreenUtils
import app.chat2.StatusShareUi
import app.chat2.ChatCameraScreenKt
import myparty.InvitationDetailScreenKt
import app.party.ui.GroupPartyListScreenKt
import app.party.ui.PartyInvitationScreenKt
import app.party.ui.PartyFriendScreens
import app.profile.ui.EditProfileScreenKt
import app.profile.ui.ProfileViewerComposablesKt
import app.social.ui.AddFriendScreenKt
import app.ui.invitation.InvitationListScreenKt
import android.net.Uri
import app.chat2.ChatInputComponents as ChatInputComponentsAlias

/**
 * Recomposition callback shared by several screens; [routeId] selects which composable is
 * re-invoked with the captured arguments.
 */
class RouteContentLambda(
    private val routeId: Int,
    private val parentComposite: Int,
    private val outerCapture0: Any?,
    private val outerCapture1: Any?,
    private val changedSeed: Int,
    private val outerCapture2: Any?,
    private val outerCapture3: Any?
) : (Composer, Int) -> Unit {
    /**
     * Every flag forwarded below is built from the two captured integers.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val p = parentComposite
        val id = routeId
        val ch = changedSeed
        val c = outerCapture0
        val d = outerCapture1
        val e = outerCapture2
        val f = outerCapture3
        // Branches take one of two shapes. Most pass updateChangedFlags(parentComposite or 1) as
        // the changed flags and changedSeed unchanged as a trailing mask. Branches 1, 2 and 7
        // instead pass parentComposite as an ordinary Int argument and use changedSeed or 1 as the
        // flags. Setting bit 0 marks the call as forced, so a parentComposite of 6 becomes 7
        // before updateChangedFlags adjusts it.
        when (id) {
            // The two callbacks go in capture order, followed by the decoration and theme view
            // models that DecorationScreenContent also receives.
            0 -> DecorationComposables.DecorationScreen(
                c as () -> Unit,
                d as () -> Unit,
                e as DecorationViewModel,
                f as ThemeViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // parentComposite sits third, between the two Uris and the callbacks, so for this
            // route it is data rather than flags.
            1 -> ChatCameraScreenKt.TemplateUri(
                e as Uri,
                f as Uri,
                p,
                c as () -> Unit,
                d as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            // parentComposite is the first argument here, followed by the four captures as
            // callbacks in order.
            2 -> ChatInputComponentsAlias.attachmentPanel(
                p,
                c as () -> Unit,
                d as () -> Unit,
                e as () -> Unit,
                f as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            // The last capture is cast to Int? and may be null; the other three must be non-null
            // instances of their types.
            3 -> StatusShareUi.StatusShareCard(
                c as String,
                d as (String) -> Unit,
                e as Modifier,
                f as Int?,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            4 -> InvitationListScreenKt.InvitationListScreen(
                c as () -> Unit,
                d as (Int) -> Unit,
                e as (Int, String, String) -> Unit,
                f as InvitationListViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            5 -> InvitationDetailScreenKt.InvitationDetailScreen(
                c as () -> Unit,
                d as (Int, String, String) -> Unit,
                e as (Int, String) -> Unit,
                f as InvitationDetailViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // Capture order differs from parameter order: the (List<Int>, String) callback comes
            // from capture 1 and the plain callback from capture 0. Capture 2 only has to be some
            // List.
            6 -> PartyFriendScreens.FriendSelectScreen(
                d as (List<Int>, String) -> Unit,
                c as () -> Unit,
                e as List<*>,
                f as FriendSelectViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // Capture 1 is the String and parentComposite the second argument; the Brush and theme
            // colours come from captures 2 and 3.
            7 -> GroupPartyListScreenKt.StatChipHolder(
                d as String,
                p,
                c as () -> Unit,
                e as Brush,
                f as AppThemeColors,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            // Capture 2 fills the second parameter, an (Int) callback, and capture 1 fills the
            // third.
            8 -> PartyInvitationScreenKt.PartyInvitationScreen(
                c as () -> Unit,
                e as (Int) -> Unit,
                d as () -> Unit,
                f as PartyInvitationViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // Two view models arrive through captures 2 and 3, a profile one and then an avatar
            // one.
            9 -> AvatarSetupKt.AvatarSetupScreen(
                c as () -> Unit,
                d as () -> Unit,
                e as ProfileViewModel,
                f as AvatarViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            10 -> EditProfileScreenKt.EditProfileScreen(
                c as () -> Unit,
                d as () -> Unit,
                e as () -> Unit,
                f as ProfileViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // Same swap as branch 8: the (Int) callback is capture 2, and the second plain
            // callback is capture 1.
            11 -> ProfileViewerComposablesKt.profileViewerScreen(
                c as () -> Unit,
                e as (Int) -> Unit,
                d as () -> Unit,
                f as ProfileViewerViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            // Unlike branches 8 and 11, the (Int) callback keeps capture 2's own third position.
            // Any routeId below 0 or above 12 skips every listed branch and reaches
            // addFriendScreen.
            12 -> ScreenUtils.RealNameAuthScreen(
                c as () -> Unit,
                d as () -> Unit,
                e as (Int) -> Unit,
                f as RealNameAuthViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
            else -> AddFriendScreenKt.addFriendScreen(
                c as () -> Unit,
                d as () -> Unit,
                e as () -> Unit,
                f as AddFriendViewModel,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(p or 1),
                ch
            )
        }
    }
}
