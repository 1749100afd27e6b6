/*
 * Runs a real-name verification submission and turns its outcome into UI state and one-shot events
 * on the view model. isSubmitting is set true first and back to false on each exit path: timeout,
 * failed result, rejection, approval or a thrown exception. Only an approved response marks the
 * state verified, refreshes user info and emits AuthSuccess; every other path emits ShowAuthError
 * with a message.
 */
package app.profile.ui

import app.cache.ImageCompressor
import com.alderex.data.remote.model.RealNameAuthResponse
import com.alderex.ui.profile.RealNameAuthViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

internal class RealNameAuthSubmitJob(private val viewModel: RealNameAuthViewModel, private val state: RealNameAuthUiState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel._uiState.update { it.copy(isSubmitting = true) }
        try {
            // RealNameSubmitAction runs under a 10000 ms limit; withTimeoutOrNull returns null if
            // it does not finish in time, otherwise the Result it produced.
            val call = withTimeoutOrNull(10000L, RealNameSubmitAction(viewModel, state))
            if (call == null) {
                viewModel._uiState.update { it.copy(isSubmitting = false) }
                viewModel._events.emit(ShowAuthError("\u8ba4\u8bc1\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"))
                return
            }
            // A failed Result carries its exception, which goes with a fallback text to
            // errorMessageOf for the shown message.
            val exception = call.exceptionOrNull()
            if (exception != null) {
                viewModel._uiState.update { it.copy(isSubmitting = false) }
                viewModel._events.emit(ShowAuthError(ImageCompressor.INSTANCE.errorMessageOf("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\uff0c\u8bf7\u91cd\u8bd5", exception)))
                return
            }
            // Past the failure check the Result holds a value, cast here to RealNameAuthResponse;
            // a value of another type would throw and be handled by the catch below.
            val response = call.getOrNull() as RealNameAuthResponse
            if (response.isApproved) {
                // State is updated before refreshUserInfo and the success event, so observers
                // already see isVerified true when AuthSuccess arrives.
                viewModel._uiState.update { it.copy(isSubmitting = false, isVerified = true) }
                viewModel.refreshUserInfo(viewModel)
                viewModel._events.emit(AuthSuccess.INSTANCE)
            } else {
                viewModel._uiState.update { it.copy(isSubmitting = false) }
                viewModel._events.emit(ShowAuthError("\u8eab\u4efd\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5"))
            }
        } catch (ex: Exception) {
            // A thrown exception is reported the same way as a failed result; cancellation is
            // passed on after loading is switched off.
            viewModel._uiState.update { it.copy(isSubmitting = false) }
            if (ex is CancellationException) throw ex
            viewModel._events.emit(ShowAuthError(ImageCompressor.INSTANCE.errorMessageOf("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\uff0c\u8bf7\u91cd\u8bd5", ex)))
        }
    }
}
