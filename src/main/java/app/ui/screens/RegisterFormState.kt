package app.ui.screens

import com.alderex.ui.auth.AuthViewModel

/** The register form's state: registration runs the login flow, whose state is LoginUiState (RegisterScreen). */
typealias RegisterFormState = LoginUiState

/** The form's request is on its way (the login flow's isLoading). */
val LoginUiState.isSubmitting: Boolean get() = isLoading

/** An 11-digit phone and a 6-digit code (isFormValid). */
fun LoginUiState.isValid(): Boolean = isFormValid

/** A register field's change, by kind: 2 the phone, 3 the code (AuthViewModel's setters). */
internal class AuthFieldChangeHandler(private val viewModel: AuthViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) = if (kind == 2) viewModel.setPhone(value) else viewModel.setCode(value)
}

/** A register action, by kind: 2 asks for the SMS code, 3 registers (the login flow's login). */
internal class AuthActionHandler(private val viewModel: AuthViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = if (kind == 2) viewModel.requestCode() else viewModel.login()
}

/** One bubble of the chugging animation: its place and size (fractions), rise time and start delay (ms). */
data class ChugParticle(val x: Float, val y: Float, val size: Float, val riseSpeed: Int, val delay: Int)
