/*
 * Turns events from a view model's flow into UI reactions: messages become snackbars, and close,
 * selection and dialog events call back into the screen or set a flag. variant picks one of three
 * event families. The callback and state slots are untyped and cast per family, so callers must
 * pass objects that fit the chosen variant.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import events.DetailClosed
import events.DetailDialogRequested
import events.DetailError
import events.DetailItemOpened
import events.DetailMessage
import events.DetailNotice
import events.ListDialogRequested
import events.ListError
import events.ListItemSelected
import com.alderex.ui.party.PartyInvitationEvent.ShowMessage as ListMessage
import kotlinx.coroutines.flow.FlowCollector

class SnackbarEventCollector(
    val snackbarHostState: SnackbarHostState,
    val onDismiss: () -> Unit,
    val onEvent: Function<*>,
    val state: Any?,
    val variant: Int
) : FlowCollector<Any?> {

    /**
     * For list screens: fixes variant 2 and takes a typed (Long) -> Unit selection callback and a
     * Boolean dialog flag. Any variant other than 0 or 1 is handled as this family.
     */
    constructor(
        snackbarHostState: SnackbarHostState,
        onEvent: (Long) -> Unit,
        onDismiss: () -> Unit,
        state: MutableState<Boolean>
    ) : this(snackbarHostState, onDismiss, onEvent, state, 2)

    /**
     * showSnackbar suspends until the snackbar is dismissed, so the next event is not handled
     * until then. Event types that are not listed are ignored.
     */
    override suspend fun emit(value: Any?) {
        when (variant) {
            // Login events: only this family sets an explicit short duration, and NewUserEvent
            // runs state as a plain callback.
            0 -> when (value) {
                is CodeSentEvent -> snackbarHostState.showSnackbar(value.message, null, false, SnackbarDuration.Short)
                is AuthErrorEvent -> snackbarHostState.showSnackbar(value.message, null, false, SnackbarDuration.Short)
                is LoginSuccessEvent -> onDismiss()
                is NewUserEvent -> (state as () -> Unit).invoke()
            }
            1 -> when (value) {
                is DetailMessage -> snackbarHostState.showSnackbar(value.message, null, false)
                is DetailError -> snackbarHostState.showSnackbar(value.message, null, false)
                is DetailNotice -> snackbarHostState.showSnackbar(value.message, null, false)
                is DetailClosed -> onDismiss()
                is DetailItemOpened -> (onEvent as (Long, String) -> Unit).invoke(value.groupId, value.groupName)
                is DetailDialogRequested -> (state as MutableState<Boolean>).value = true
            }
            else -> when (value) {
                is ListMessage -> snackbarHostState.showSnackbar(value.message, null, false)
                is ListError -> snackbarHostState.showSnackbar(value.message, null, false)
                is ListItemSelected -> (onEvent as (Long) -> Unit).invoke(value.id)
                is ListDialogRequested -> (state as MutableState<Boolean>).value = true
            }
        }
    }
}
