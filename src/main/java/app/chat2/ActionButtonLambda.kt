/*
 * Draws one Material 3 button whose kind, click action and label are all chosen by screenId, a
 * fixed integer given at construction. The caller's onClick and state are wrapped in a
 * click-action object, with its own constant passed in each branch. Ids 0 to 9 use
 * StateClickAction, while 10 and every other value use ResetAndInvokeAction. invoke must run
 * inside composition because it calls remember.
 */
package app.chat2

import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.common.StateClickAction
import app.party.ui.ComposableSingletons2
import app.party.ui.GroupPartyComposables
import app.party.ui.PartyComposables2
import app.social.ui.ChipComposables
import app.social.ui.PageComposables
import app.social.ui.SharedComposables
import app.status.ui.ComposableLambdas
import app.status.ui.DialogComposables
import app.status.ui.ResetAndInvokeAction

internal class ActionButtonLambda(
    private val onClick: () -> Unit,
    private val state: MutableState<*>,
    private val screenId: Int,
) {
    /**
     * remember is keyed on onClick alone, so a new action is built only when the onClick reference
     * changes; a new state with the same onClick keeps the action built with the old one.
     */
    @Composable
    operator fun invoke() {
        // Each screen id picks the button type, a click action remembered per onClick, and its label.
        when (screenId) {
            0 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 5) },
                content = ChatScreenButtonComposables.chatButtonLabel,
            )
            // Ids 1, 3, 5, 6 and any unmatched id give a TextButton; the others give a filled
            // Button.
            1 -> TextButton(
                onClick = remember(onClick) { StateClickAction(onClick, state, 8) },
                content = ChatComposablesExtra.createGroupButtonLabel,
            )
            2 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 10) },
                content = ChatComposables5.groupDetailButtonLabel,
            )
            3 -> TextButton(
                onClick = remember(onClick) { StateClickAction(onClick, state, 12) },
                content = ChatScreenComposables3.locationPreviewButtonLabel,
            )
            4 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 18) },
                content = ComposableSingletons2.createPartyButtonLabel,
            )
            5 -> TextButton(
                onClick = remember(onClick) { StateClickAction(onClick, state, 19) },
                content = GroupPartyComposables.partyDetailButtonLabel,
            )
            6 -> TextButton(
                onClick = remember(onClick) { StateClickAction(onClick, state, 20) },
                content = PartyComposables2.partyInvitationButtonLabel,
            )
            7 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 24) },
                content = SharedComposables.addFriendButtonLabel,
            )
            8 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 26) },
                content = ChipComposables.friendDetailButtonLabel,
            )
            9 -> Button(
                onClick = remember(onClick) { StateClickAction(onClick, state, 27) },
                content = PageComposables.scanAddFriendButtonLabel,
            )
            // From here the wrapper switches to ResetAndInvokeAction; an id such as 11 or -1 falls
            // past this to the else branch, the status-detail text button.
            10 -> Button(
                onClick = remember(onClick) { ResetAndInvokeAction(onClick, state, 2) },
                content = ComposableLambdas.publishStatusButtonLabel,
            )
            else -> TextButton(
                onClick = remember(onClick) { ResetAndInvokeAction(onClick, state, 4) },
                content = DialogComposables.statusDetailButtonLabel,
            )
        }
    }
}
