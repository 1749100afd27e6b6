package app.ui.screens

/**
 * The sign-in form: phone and code as typed (digits only), the request and countdown of the SMS
 * code, and the error under each field.
 */
data class LoginUiState(
    @JvmField val phone: String = "",
    @JvmField val code: String = "",
    @JvmField val isLoading: Boolean = false,
    @JvmField val sending: Boolean = false,
    @JvmField val countdown: Int = 0,
    @JvmField val phoneError: String? = null,
    @JvmField val codeError: String? = null,
) {
    /** An 11-digit phone and a 6-digit code. */
    val isFormValid: Boolean
        get() = phone.length == 11 && code.length == 6

    companion object {
        /** copy as the view model calls it: a bit of [mask] set keeps that field of [state]. */
        @JvmStatic
        fun copy(
            state: LoginUiState, phone: String?, code: String?, isLoading: Boolean, sending: Boolean,
            countdown: Int, phoneError: String?, codeError: String?, mask: Int,
        ): LoginUiState = LoginUiState(
            if (mask and 1 != 0) state.phone else phone!!,
            if (mask and 2 != 0) state.code else code!!,
            if (mask and 4 != 0) state.isLoading else isLoading,
            if (mask and 8 != 0) state.sending else sending,
            if (mask and 16 != 0) state.countdown else countdown,
            if (mask and 32 != 0) state.phoneError else phoneError,
            if (mask and 64 != 0) state.codeError else codeError,
        )
    }
}
