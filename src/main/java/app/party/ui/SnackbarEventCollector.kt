/*
 * Collects a flow of nullable PartyUiBase events and turns each into a UI effect. The effect is a
 * snackbar on the shared host state, a callback with the new party id, or writes to MutableState
 * holders that the screen reads.
 */
package app.party.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val onLongResult: (Long) -> Unit,
    // Accepted but not used by any event.
    callback: () -> Unit,
    private val messageState: MutableState<String>,
    private val actionLabelState: MutableState<String>,
    private val confirmTextState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>,
    private val clearedState: MutableState<Boolean>,
) : FlowCollector<PartyUiBase?> {
    /**
     * Null and unlisted event types fall to the else branch and do nothing.
     */
    override suspend fun emit(value: PartyUiBase?) {
        when (value) {
            is ShowCreateFailedEvent -> {
                // showSnackbar suspends until the snackbar is dismissed, so the next event waits
                // before it is collected.
                snackbarHostState.showSnackbar(value.message)
            }

            is PartyCreatedEvent -> {
                onLongResult(value.partyId)
            }

            is ShowVipUpgradeEvent -> {
                // All three text fields are written before the visibility flag is set to true.
                messageState.value = value.message
                actionLabelState.value = value.title
                confirmTextState.value = value.confirmText
                visibleState.value = true
            }

            is ClearSelectionEvent -> {
                // This message is a fixed literal, not a string resource.
                snackbarHostState.showSnackbar("已清除之前的选择")
            }

            is RealNameRequiredEvent -> {
                // This sets the flag only; the screen's dialog resets it.
                clearedState.value = true
            }

            else -> {}
        }
    }
}
