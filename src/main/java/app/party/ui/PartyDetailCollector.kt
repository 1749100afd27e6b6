/*
 * Collects the detail view model's events flow, passing each event to a SnackbarEventCollector
 * built from the snackbar host state, both callbacks, the pending state and the fixed argument 1.
 */
package app.party.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.screens.SnackbarEventCollector
import com.alderex.ui.party.PartyDetailViewModel

internal suspend inline fun PartyDetailCollector(
    model: PartyDetailViewModel,
    state: SnackbarHostState,
    noinline onMessage: () -> Unit,
    noinline callback: (Any?, Any?) -> Unit,
    pendingState: MutableState<*>
): Unit = model.events.collect(SnackbarEventCollector(state, onMessage, callback, pendingState, 1))
