/*
 * Applies a decoration through the API service and records the outcome in the view model's UI
 * state. isApplying is raised first. It is cleared on success and on a thrown exception, and an
 * error response goes to DecorationViewModel.applyErrorState. DecorationApplyJob wraps the call as
 * a coroutine-scope lambda. The extensions reset the applySuccess and showVipDialog flags once the
 * UI has reacted.
 */
package app.composables2

import android.util.Log
import app.error.ErrorHelper
import app.error.ErrorHelper.errorMessageOrDefault as baseErrorMessage
import com.alderex.ui.decoration.DecorationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 应用装饰
 */
internal suspend fun applyDecoration(viewModel: DecorationViewModel, decorationId: Long) {
    viewModel._uiState.update { it.copy(isApplying = true) }

    try {
        val result = viewModel.apiService.applyDecoration(decorationId)
        // Both an HTTP 2xx status and a body code of 200 are required, so HTTP 200 with body code
        // 500 takes the error branch.
        if (result.isSuccessful && result.body()?.code == 200) {
            // Null data keeps the current decoration instead of clearing it.
            val userCast = result.body()?.data
            viewModel._uiState.update {
                it.copy(
                    currentDecoration = userCast ?: it.currentDecoration,
                    isApplying = false,
                    applySuccess = true
                )
            }
        } else {
            // A missing body gives code -1. The default text goes to the message helper together
            // with the response.
            DecorationViewModel.applyErrorState(viewModel, result.body()?.code ?: -1, baseErrorMessage(result, "应用失败，请稍后重试"))
        }
    } catch (e: Exception) {
        Log.e("DecorationVM", "applyTemplate failed", e)
        // Any thrown exception clears isApplying and builds the error message from the default
        // text and the exception.
        viewModel._uiState.update { it.copy(isApplying = false, errorMessage = ErrorHelper.errorMessageOf("应用失败，请稍后重试", e)) }
    }
}

/** A template's apply, launched in the view model's scope (ActionLambda 1). */
internal class DecorationApplyJob(private val viewModel: DecorationViewModel, private val decorationId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = applyDecoration(viewModel, decorationId)
}

/** The apply toast was shown: the flag goes back so the next apply shows it again. */
internal fun DecorationViewModel.clearSuccess() = _uiState.update { it.copy(applySuccess = false) }

/** The VIP dialog was answered or dismissed. */
internal fun DecorationViewModel.dismissVipDialog() = _uiState.update { it.copy(showVipDialog = false) }
