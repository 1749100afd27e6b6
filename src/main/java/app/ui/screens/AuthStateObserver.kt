package app.ui.screens

import kotlinx.coroutines.CoroutineScope
import com.alderex.ui.auth.AuthViewModel

internal class AuthStateObserver(private val viewModel: AuthViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = observe()

    suspend fun observe() {
        // Suspends for as long as tokenFlow keeps emitting: a stored token means signed in.
        viewModel.authRepository.tokenManager.tokenFlow.collect { token ->
            viewModel.isLoggedIn.value = token != null
        }
    }
}
