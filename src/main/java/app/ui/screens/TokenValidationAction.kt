package app.ui.screens

import com.alderex.ui.auth.AuthState
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/** Sets the view model's auth state from the stored session: a saved access token means signed in. */
internal class TokenValidationAction(private val viewModel: AuthViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._authState.value = AuthState.Checking
        val token = viewModel.authRepository.tokenManager.getAccessToken()
        viewModel._authState.value =
            if (token.isNullOrBlank()) AuthState.Unauthenticated else AuthState.Authenticated
    }
}
