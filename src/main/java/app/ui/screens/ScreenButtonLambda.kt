/*
 * Renders one of thirty button or text layouts, picked by a fixed index, in the current
 * composition, wiring each click to a handler built from the shared state. The class serves as a
 * function of a composer and change flags, so invoking it runs the content lambda, which branches
 * on the index. Most branches get their handler through rememberedClick, which reuses the value
 * stored in the composition slot and builds a new one only when the slot is empty or marked
 * invalid.
 */
package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2
import app.chat2.ChatComposableSingletons
import app.chat2.ChatComposables3
import app.chat2.ChatComposables5
import app.chat2.ChatComposablesExtra
import app.chat2.ChatScreenComposables3
import im.ComposableSingletons
import app.chat2.MessageComposables
import app.ui.invitation.InvitationComposables
import app.favorites.FavoritesComposables
import app.favorites.ShareComposables
import app.party.ui.ComposableSingletons2
import app.party.ui.GroupPartyComposables
import party.PartyComposables
import app.party.ui.PartyComposables2
import app.profile.ui.ComposeSingletons3
import app.social.ui.ChipComposables
import app.social.ui.PageComposables
import app.social.ui.SharedComposables
import app.status.ui.ComposableLambdas
import app.compose.scope.ComposeUtils

/** Button content shared by several screens; [index] selects which screen's button is shown. */
class ScreenButtonLambda(
    private val index: Int,
    private val state: MutableState<*>
) : Function2<Composer, Int, Unit> {

    /**
     * Kept as a field so every invoke runs the same composable lambda, which the cast in invoke
     * relies on.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * The change flags are forwarded untouched, and the composer must be the one currently
     * composing, because Content reads its remembered slots through currentComposer.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda without parameters runs with the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Each call emits one button or text for the index, except index 12 with an empty string,
     * which emits nothing.
     */
    @Composable
    private fun Content() {
        // Indexes 2 and 12 require the state to hold a String, otherwise the cast throws
        // ClassCastException. Any index outside 0 to 28, including negative ones, takes the else
        // branch.
        when (this.index) {
            0 -> renderLoginButton()
            1 -> renderChatSendButton()
            // Plain text with no click handler, so this branch reads no remembered slot.
            2 -> Text(state.value as String)
            // Every handler builder gets its own first argument plus the state and composer, so it
            // can create and store the click action.
            3 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberHandler(17, state, it) }, content = ChatComposablesExtra.lambdaTwo)
            4 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberHandler(19, state, it) }, content = ComposableSingletons.composableLambda7)
            5 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberHandler(21, state, it) }, content = ComposableSingletons.composableLambda10)
            6 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberHandler(27, state, it) }, content = ChatComposables5.composable5)
            7 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberHandler(29, state, it) }, content = ChatComposables5.composable7)
            8 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(1, state, it) }, content = ChatComposables5.composable9)
            9 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(4, state, it) }, content = ChatComposables5.composable12)
            10 -> Button(onClick = rememberedClick { ComposeUtils.rememberTracker(6, state, it) }, content = ChatComposableSingletons.poiItemLambda)
            11 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(7, state, it) }, content = ChatScreenComposables3.screenFooterLambda)
            // The icon button and its handler appear only for non-empty text: "a" shows the
            // button, while "" renders nothing.
            12 -> if ((state.value as String).isNotEmpty()) IconButton(onClick = rememberedClick { ComposeUtils.rememberTracker(10, state, it) }, content = MessageComposables.mentionIconLambda)
            13 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(13, state, it) }, content = InvitationComposables.invitationActionLambda)
            14 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(17, state, it) }, content = ShareComposables.composable3)
            15 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(19, state, it) }, content = ShareComposables.composable7)
            16 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(23, state, it) }, content = FavoritesComposables.composable6)
            17 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(25, state, it) }, content = FavoritesComposables.composable8)
            18 -> TextButton(onClick = rememberedClick { ComposeUtils.rememberTracker(28, state, it) }, content = myparty.PartyComposables.emptyStateLambda)
            19 -> TextButton(onClick = rememberedClick { ClickActions.rememberClickAction(3, state, it) }, content = ComposableSingletons2.lambda2)
            20 -> TextButton(onClick = rememberedClick { ClickActions.rememberClickAction(4, state, it) }, content = GroupPartyComposables.groupLambda2)
            21 -> TextButton(onClick = rememberedClick { ClickActions.rememberClickAction(9, state, it) }, content = GroupPartyComposables.groupLambda7)
            22 -> TextButton(onClick = rememberedClick { ClickActions.rememberClickAction(12, state, it) }, content = PartyComposables2.partyComposable2)
            23 -> Button(onClick = rememberedClick { ClickActions.rememberClickAction(13, state, it) }, content = PartyComposables.lambda6)
            24 -> TextButton(onClick = rememberedClick { ClickActions.rememberClickAction(27, state, it) }, content = ComposeSingletons3.lambda4)
            25 -> TextButton(onClick = rememberedClick { t1_2.n(14, state, it) }, content = SharedComposables.composable2)
            26 -> TextButton(onClick = rememberedClick { t1_2.n(18, state, it) }, content = ChipComposables.dividerContent)
            27 -> OutlinedButton(onClick = rememberedClick { t1_2.n(20, state, it) }, content = PageComposables.composable14)
            28 -> TextButton(
                onClick = rememberedClick { t1_2.n(23, state, it) },
                content = ComposableLambdas.lambda5
            )
            else -> TextButton(onClick = rememberedClick { t1_2.n(25, state, it) }, content = ComposableLambdas.lambda9)
        }
    }

    // Returns the click handler stored in the composition; [create] builds and stores it
    // when nothing is stored yet or [invalid] is set.
    @Composable
    private fun rememberedClick(invalid: Boolean = false, create: (Composer) -> Any?): () -> Unit {
        val composer = currentComposer
        // Composer.Empty means this slot has never been filled. On the first pass create runs; on
        // later passes with invalid false, the stored handler comes back unchanged.
        val remembered = composer.rememberedValue()
        // Whatever create returns or the slot holds must be a no-argument Unit function, or this
        // cast throws.
        @Suppress("UNCHECKED_CAST")
        return (if (invalid || remembered === Composer.Empty) create(composer) else remembered) as () -> Unit
    }

    @Composable
    private fun renderLoginButton() {
        // changed(state) compares state with the value kept in its own slot and records it. It is
        // therefore true on first composition and whenever a different state object arrives, which
        // rebuilds the handler, while other branches keep their first handler.
        val onClick = rememberedClick(currentComposer.changed(state)) { ComposeUtils.rememberHandler(3, state, it) }
        TextButton(onClick = onClick, content = CacheManager.loginLabelLambda)
    }

    @Composable
    private fun renderChatSendButton() {
        // remember has no keys here, so StateResetAction is built once for this slot and reused on
        // every recomposition.
        val onClick = remember { StateResetAction(12, state) }
        TextButton(onClick = onClick, content = ChatComposables3.chatSendLambda)
    }
}
