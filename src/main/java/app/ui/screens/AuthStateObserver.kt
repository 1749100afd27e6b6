package app.ui.screens

import app.websocket.ChatFlowCollector
import com.alderex.ui.auth.AuthViewModel

internal class AuthStateObserver(private val viewModel: AuthViewModel) {

    suspend fun observe() {
        // Suspends for as long as tokenFlow keeps emitting, and hands every token to
        // ChatFlowCollector.
        viewModel.authRepository.tokenManager.tokenFlow.collect(
            ChatFlowCollector(viewModel, 1),
        )
    }
}
