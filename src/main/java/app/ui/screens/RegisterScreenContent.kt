package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.auth.AuthViewModel

private class RegisterScreenContent(
    private val viewModel: AuthViewModel,
    private val onBack: () -> Unit,
    private val onEvent: (Any) -> Unit,
    private val uiState: State<RegisterFormState>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // uiState is read on every invocation, so a state change re-runs this content with the
        // scaffold padding applied and new handlers built.
        registerContent(
            modifier = Modifier.padding(paddingValues),
            state = uiState.value,
            onPhoneChanged = AuthFieldChangeHandler(viewModel, 2),
            onCodeChanged = AuthFieldChangeHandler(viewModel, 3),
            onRequestCode = AuthActionHandler(viewModel, 2),
            onRegister = AuthActionHandler(viewModel, 3),
            onBackClick = onBack,
            onEvent = onEvent,
        )
    }
}
