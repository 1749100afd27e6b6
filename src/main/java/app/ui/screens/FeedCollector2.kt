/*
 * Renders one piece of screen chrome (an icon button, a text button or a top app bar), chosen by
 * the integer id fixed at construction, with the stored state callback wired in as its click
 * action. The composition runtime drives it through invoke, which passes the current Composer
 * straight to the Material 3 call of the chosen branch. Most top-bar branches do not build their
 * navigation icon inline. They ask ComposeUtils.createLambdaWithAction for that slot, passing the
 * id of the icon-button branch just above them and the same state, so the bar and the button share
 * one callback. Colors come either from the app theme colors read out of the composition local or
 * from MaterialTheme, and both id and state are read-only after construction.
 */
package app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.internal.composableLambda
import app.avatar.AvatarComposableLambdas
import app.avatar.AvatarDialogComposableLambdas
import app.compose.scope.ComposeUtils
import app.chat2.ChatComposables
import app.chat2.DialogComposables
import app.chat2.ChatComposableSingletons
import app.chat2.ChatComposables4
import app.chat2.ComposableSingletons
import app.chat2.ChatComposables5
import app.ui.invitation.InvitationComposables
import app.favorites.ShareComposables
import app.favorites.FavoritesComposables
import myparty.PartyComposables
import app.party.ui.PartyListComposables
import app.party.ui.PartyComposables2
import app.profile.ui.ScreenComposables
import app.profile.ui.ComposeSingletons
import app.profile.ui.ComposeSingletons3
import app.profile.ui.DeviceManageTitle
import app.profile.ui.ComposableSingletons as ProfileComposableSingletons
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors

// Shared body for the top bars and dialog buttons of several screens; id picks which one is rendered.
class FeedCollector2(val id: Int, val state: () -> kotlin.Unit) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),
    Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    /**
     * Emits exactly one composable per call into the given composer. Because id is a val, a given
     * instance renders the same branch on every recomposition.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, value: Int): kotlin.Unit {
        // Ids 0 through 28 each have a branch of their own. Any other value, negative or above 28,
        // falls to the else branch rather than throwing.
        when (this.id) {
            // Icon button whose onClick is state and whose content is the invitation card host's
            // navigation icon. Case 1 passes 0, this branch's number, to createLambdaWithAction.
            0 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    InvitationCardHost.navigationIconLambda,
                    composer,
                    196608,
                    30
                )
            // Top bar with the invitation title. Its navigation slot comes from
            // createLambdaWithAction with 0 and the same state, and its container color is
            // topBarBg from the app theme colors. The as cast throws ClassCastException if the
            // local holds anything other than AppThemeColors.
            1 ->
                TopAppBar(
                    InvitationCardHost.titleLambda,
                    null,
                    ComposeUtils.createLambdaWithAction(0, state, composer, -1101000417, true),
                    null,
                    0.0f,
                    null,
                    TopAppBarDefaults.topAppBarColors(
                        (composer.consume(WhereDrunkColors.LocalThemeColors) as AppThemeColors).topBarBg,
                        0L,
                        0L,
                        0L,
                        0L
                    ),
                    null,
                    composer,
                    390,
                    186
                )
            // Icon button showing AvatarDialogComposableLambdas.lambda5 and clicked through state.
            // No top-bar branch here passes 2 to createLambdaWithAction.
            2 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    AvatarDialogComposableLambdas.lambda5,
                    composer,
                    196608,
                    30
                )
            // Avatar icon button. Its id, 3, is the number case 4 hands to createLambdaWithAction.
            3 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    AvatarComposableLambdas.lambda2,
                    composer,
                    196608,
                    30
                )
            // Avatar top bar with its title from lambda1 and its navigation slot built from 3 and
            // state. It passes null where cases 1, 21 and 26 pass a colors object.
            4 ->
                TopAppBar(
                    AvatarComposableLambdas.lambda1,
                    null,
                    ComposeUtils.createLambdaWithAction(3, state, composer, -2083307775, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Dialog text button with DialogComposables.confirmSlot as its content. All six
            // text-button branches (5, 6, 10, 11, 12, 22) pass only state and a content slot and
            // fill the remaining positions identically.
            5 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    DialogComposables.confirmSlot,
                    composer,
                    805306368,
                    510
                )
            // Chat text button whose content is ChatComposables4.lambdaTwo. Clicking it runs
            // state.
            6 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ChatComposables4.lambdaTwo,
                    composer,
                    805306368,
                    510
                )
            // Icon button showing ComposableSingletons.composableLambda2. Case 8 passes 7 to
            // createLambdaWithAction.
            7 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ComposableSingletons.composableLambda2,
                    composer,
                    196608,
                    30
                )
            // Top bar titled by ComposableSingletons.composableLambda1, with its navigation slot
            // built from 7 and state, following the same pattern as case 4.
            8 ->
                TopAppBar(
                    ComposableSingletons.composableLambda1,
                    null,
                    ComposeUtils.createLambdaWithAction(7, state, composer, 416382225, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Icon button with ChatComposables5.composable1 as its content. As with case 2, no
            // top-bar branch points back to id 9.
            9 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ChatComposables5.composable1,
                    composer,
                    196608,
                    30
                )
            // Cases 10 to 12 are three text buttons that differ only in which ChatComposables slot
            // they show. This one shows placeholderSlot.
            10 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ChatComposables.placeholderSlot,
                    composer,
                    805306368,
                    510
                )
            // Text button showing ChatComposables.headerSlot, clicked through state.
            11 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ChatComposables.headerSlot,
                    composer,
                    805306368,
                    510
                )
            // Text button showing ChatComposables.overlaySlot, clicked through state.
            12 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ChatComposables.overlaySlot,
                    composer,
                    805306368,
                    510
                )
            // Icon button with the chat header lambda as its content. Its id, 13, is what case 14
            // passes to createLambdaWithAction.
            13 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ChatComposableSingletons.chatHeaderLambda,
                    composer,
                    196608,
                    30
                )
            // Top bar titled by the chat empty-state lambda, with its navigation slot built from
            // 13 and state.
            14 ->
                TopAppBar(
                    ChatComposableSingletons.emptyStateLambda,
                    null,
                    ComposeUtils.createLambdaWithAction(13, state, composer, -1563898002, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Invitation icon button showing loadingLambda. The top bar in case 16 refers to it as
            // 15.
            15 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    InvitationComposables.loadingLambda,
                    composer,
                    196608,
                    30
                )
            // Invitation top bar with the empty-state title and its navigation slot built from 15
            // and state. It passes null in the colors position.
            16 ->
                TopAppBar(
                    InvitationComposables.emptyStateLambda,
                    null,
                    ComposeUtils.createLambdaWithAction(15, state, composer, 1487367722, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Share icon button. No top-bar branch passes 17.
            17 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ShareComposables.composable1,
                    composer,
                    196608,
                    30
                )
            // Favorites icon button. Case 19 passes 18 when building its navigation slot.
            18 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    FavoritesComposables.composable2,
                    composer,
                    196608,
                    30
                )
            // Favorites top bar titled by composable1, with its navigation slot built from 18 and
            // state.
            19 ->
                TopAppBar(
                    FavoritesComposables.composable1,
                    null,
                    ComposeUtils.createLambdaWithAction(18, state, composer, 921869575, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Party icon button with the filter bar lambda as its content. Case 21 refers to it as
            // 20.
            20 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    PartyComposables.filterBarLambda,
                    composer,
                    196608,
                    30
                )
            // Party top bar whose container color is MaterialTheme's surface color instead of the
            // app theme's topBarBg. Its navigation slot is built from 20 and state.
            21 ->
                TopAppBar(
                    PartyComposables.confirmDialogLambda,
                    null,
                    ComposeUtils.createLambdaWithAction(20, state, composer, 2013560915, true),
                    null,
                    0.0f,
                    null,
                    TopAppBarDefaults.topAppBarColors(
                        MaterialTheme.colorScheme.surface,
                        0L,
                        0L,
                        0L,
                        0L
                    ),
                    null,
                    composer,
                    390,
                    186
                )
            // Text button on the party list showing partyListLambda1, clicked through state.
            22 ->
                androidx.compose.material3.TextButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    PartyListComposables.partyListLambda1,
                    composer,
                    805306368,
                    510
                )
            // Party icon button. Case 24 refers to it as 23.
            23 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    PartyComposables2.partyComposable6,
                    composer,
                    196608,
                    30
                )
            // Party top bar titled by partyComposable5, with its navigation slot built from 23 and
            // state.
            24 ->
                TopAppBar(
                    PartyComposables2.partyComposable5,
                    null,
                    ComposeUtils.createLambdaWithAction(23, state, composer, 1739213490, true),
                    null,
                    0.0f,
                    null,
                    null, null,
                    composer,
                    390,
                    250
                )
            // Help icon button from ComposeSingletons. No top-bar branch passes 25.
            25 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ComposeSingletons.helpLambda,
                    composer,
                    196608,
                    30
                )
            // The only branch that builds both bar slots inline instead of going through
            // createLambdaWithAction. Both slots are constructed here with the theme colors object
            // passed in.
            26 -> {
                // Reads the app theme colors once and shares them between the title, the
                // navigation slot and the color setup, so all three use the same value in this
                // composition.
                val thread = (composer.consume(WhereDrunkColors.LocalThemeColors) as AppThemeColors)
                // Wraps DeviceManageTitle(thread) with composableLambda so TopAppBar receives it
                // as a composable slot, with the integer serving as the lambda's key in the
                // composer.
                val valueResult = composableLambda(composer, -719708814, true, DeviceManageTitle(thread))
                // The navigation slot is CacheSizeTask built from state, the colors and 26, which
                // is this branch's own id and not 25. The colors use topBarBg for the container
                // and textPrimary for the third and fourth topAppBarColors parameters, the
                // navigation icon and title content colors.
                TopAppBar(
                    valueResult,
                    null,
                    composableLambda(composer, -1550362448, true, CacheSizeTask(state, thread, 26)),
                    null,
                    0.0f,
                    null,
                    TopAppBarDefaults.topAppBarColors(
                        thread.topBarBg,
                        0L,
                        thread.textPrimary,
                        thread.textPrimary,
                        0L
                    ),
                    null,
                    composer,
                    390,
                    186
                )
            }
            // Profile icon button showing ComposeSingletons3.lambda2, clicked through state.
            27 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ComposeSingletons3.lambda2,
                    composer,
                    196608,
                    30
                )
            // Profile icon button showing topBarLambda from the profile package's
            // ComposableSingletons, which is imported under an alias to keep it apart from the
            // chat package's class of the same name. Any id outside 0 to 28 renders the
            // ScreenComposables content button below instead.
            28 ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ProfileComposableSingletons.topBarLambda,
                    composer,
                    196608,
                    30
                )
            else ->
                IconButton(
                    state,
                    null,
                    false,
                    null,
                    null,
                    ScreenComposables.contentLambda,
                    composer,
                    196608,
                    30
                )
        }
    }
}
