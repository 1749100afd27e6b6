package app.ui.screens

import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Counts the resend wait down from 60 seconds, one second a step, in the form state. */
internal class ResendCountdownAction(private val viewModel: AuthViewModel) {

    suspend fun run() {
        for (seconds in 60 downTo 1) {
            viewModel._uiState.update { it.copy(countdown = seconds) }
            delay(1000L)
        }
        viewModel._uiState.update { it.copy(countdown = 0) }
    }
}
