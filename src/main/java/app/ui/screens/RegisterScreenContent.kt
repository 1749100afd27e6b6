/*
 * Content lambda taking PaddingValues. It fills RegisterContent with the current uiState and
 * applies the padding. Phone and code edits, the code request and the submit go to AuthViewModel
 * handlers picked by the integer tag, while onBack and onEvent pass straight through.
 */
package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.auth.AuthViewModel

private class RegisterScreenContent(
    private val viewModel: AuthViewModel,
    private val onBack: () -> Unit,
    private val onEvent: (Any) -> Unit,
    private val uiState: State<RegisterFormState>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Reading uiState.value inside invoke makes this content recompose whenever that state
        // changes.
        RegisterContent(
            modifier = Modifier.padding(paddingValues),
            state = uiState.value,
            onPhoneChange = AuthFieldChangeHandler(viewModel, 2),
            onCodeChange = AuthFieldChangeHandler(viewModel, 3),
            onRequestCode = AuthActionHandler(viewModel, 2),
            onSubmit = AuthActionHandler(viewModel, 3),
            onNavigateToLogin = onBack,
            onOpenLink = onEvent,
        )
    }
}
