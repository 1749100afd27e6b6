/*
 * Handles screen events. An error shows a snackbar and suspends until it closes, a navigation
 * event passes the status id to onTimestamp, and a VIP upgrade fills three dialog text states.
 */
package app.status.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class StatusEventCollector2(val snackbarHostState: SnackbarHostState, val onTimestamp: (Long) -> Unit, val titleState: MutableState<String>, val subtitleState: MutableState<String>, val ctaState: MutableState<String>, val loadedState: MutableState<Boolean>) : FlowCollector<FieldLeadingIcon> {
    override suspend fun emit(v: FieldLeadingIcon) {
        when (v) {
            is ShowErrorDialog -> snackbarHostState.showSnackbar(v.message)
            is NavigateToDetail -> onTimestamp(v.statusId)
            is ShowVipUpgradeDialog -> {
                // loadedState is set last, so the three texts are in place when it turns true.
                titleState.value = v.title; subtitleState.value = v.message; ctaState.value = v.confirmText; loadedState.value = true
            }
        }
    }
}
