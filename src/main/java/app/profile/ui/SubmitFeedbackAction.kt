/*
 * Submits feedback text through the view model's API service and records the outcome in its UI
 * state. Each write copies the current state, so fields that are not named keep their values.
 */
package app.profile.ui

import app.cache.ImageCompressor
import app.error.ErrorHelper.errorMessageOrDefault as baseErrorMessage
import com.alderex.data.remote.dto.SubmitFeedbackRequest
import com.alderex.ui.profile.HelpFeedbackViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SubmitFeedbackAction(private val viewModel: HelpFeedbackViewModel, private val content: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Marks the request as in flight and clears any earlier error before the call, so the
        // success branch needs no error reset.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isSubmitting = true, submitError = null)
        try {
            val response = viewModel.apiService.submitFeedback(SubmitFeedbackRequest(content))
            if (response.isSuccessful) {
                val body = response.body()
                // Success needs both an HTTP success and a body code of 200. A null body or any
                // other code counts as a failure and shows the server message or the fallback
                // text.
                if (body != null && body.code == 200) {
                    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                        isSubmitting = false,
                        submitSuccess = true,
                        feedbackText = "",
                    )
                } else {
                    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                        isSubmitting = false,
                        submitError = body?.message ?: "提交失败，请稍后重试",
                    )
                }
            } else {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isSubmitting = false,
                    submitError = baseErrorMessage(response, "提交失败，请稍后重试"),
                )
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being shown as a submit
            // error.
            throw error
        } catch (error: Exception) {
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                isSubmitting = false,
                submitError = ImageCompressor.INSTANCE.errorMessageOf("提交失败，请稍后重试", error),
            )
        }
    }
}
