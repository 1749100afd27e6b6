package app.profile.ui

/**
 * State of the feedback form (the Kotlin form of HelpFeedbackUiState.java, whose Kotlin callers name
 * the copy's parameters). submitError null means no error; a blank text can't be submitted.
 */
data class HelpFeedbackUiState(
    @JvmField val feedbackText: String = "",
    @JvmField val isSubmitting: Boolean = false,
    @JvmField val submitSuccess: Boolean = false,
    @JvmField val submitError: String? = null,
) {
    val isSubmitDisabled: Boolean get() = feedbackText.isBlank()
}
