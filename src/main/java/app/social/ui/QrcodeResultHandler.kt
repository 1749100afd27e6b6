/*
 * Routes QR scan results. A successful parse goes to onResult. An error message sets isProcessing
 * to true and scanDone to false, then shows the message in a snackbar.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.QrcodeParseResult

/**
 * \u53c2\u4e0e qrcode_result events \u4e8b\u4ef6\u5904\u7406\u6d41\u7a0b\u7684\u5904\u7406\u3002
 */
internal class QrcodeResultHandler(
    private val onResult: (QrcodeParseResult) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val isProcessing: MutableState<Boolean>,
    private val scanDone: MutableState<Boolean>
) {
    suspend fun handle(event: ResultState) {
        when (event) {
            is ParseSuccessState -> {
                onResult(event.result)
            }
            is ShowErrorMessageState -> {
                // Both flags are written before showSnackbar, which suspends until the message is
                // dismissed, so the UI reacts at once.
                isProcessing.value = true
                scanDone.value = false
                snackbarHostState.showSnackbar(event.message)
            }
        }
    }
}
