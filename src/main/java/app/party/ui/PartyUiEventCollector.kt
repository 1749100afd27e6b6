/*
 * Turns flow events into UI effects: snackbars, a navigation callback, or dialog state writes.
 * Target 0 treats each value as a PartyUiBase event, and any other target treats it as a UiEvent.
 * A value of the wrong type throws ClassCastException. The state fields are reused across targets,
 * so their names do not fix what they hold.
 */
package app.party.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.status.ui.EmptyEvent
import app.status.ui.NeedRealNameAuth
import app.status.ui.ShowError
import app.status.ui.ShowMessage
import app.status.ui.ShowVipUpgrade
import app.status.ui.UiEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Snackbar, callback and dialog-state event dispatch FlowCollector.
 */
@Suppress("UNCHECKED_CAST")
internal class PartyUiEventCollector(
    private val target: Int,
    private val snackbarHost: SnackbarHostState,
    private val onNavigateToChat: Function<Unit>,
    private val showCancelDialog: MutableState<Any?>,
    private val showPauseDialog: MutableState<Any?>,
    private val showVipDialog: MutableState<Any?>,
    private val showDialog: MutableState<Any?>,
    // A second callback for target 0, a dialog flag state for the other target
    private val isLoading: Any?,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (target) {
            // showSnackbar suspends until the snackbar is dismissed, so later events wait in the
            // collector until then.
            0 -> when (val event = value as PartyUiBase) {
                is ShowErrorEvent -> snackbarHost.showSnackbar(event.message)
                is QuickPartyCreatedEvent -> (onNavigateToChat as (Long) -> Unit)(event.partyId)
                is PartyDialogEvent -> {
                    // The title, message and confirm text are stored before showDialog turns true,
                    // so they are in place when the dialog opens.
                    showCancelDialog.value = event.title
                    showPauseDialog.value = event.message
                    showVipDialog.value = event.confirmText
                    showDialog.value = true
                }
                else -> Unit
            }
            else -> when (val event = value as UiEvent) {
                is ShowError -> snackbarHost.showSnackbar(event.message)
                is ShowMessage -> snackbarHost.showSnackbar(event.message)
                is EmptyEvent -> (onNavigateToChat as () -> Unit)()
                is NeedRealNameAuth -> showCancelDialog.value = true
                is ShowVipUpgrade -> {
                    // In this branch the same states hold the VIP upgrade title, message and
                    // confirm text. isLoading is cast to a state and set true.
                    showPauseDialog.value = event.title
                    showVipDialog.value = event.message
                    showDialog.value = event.confirmText
                    (isLoading as MutableState<Any?>).value = true
                }
                else -> Unit
            }
        }
    }
}
