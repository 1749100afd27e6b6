/*
 * Turns one QR result event into a snackbar. Refresh and save successes show fixed texts and
 * errors show their own message. Parse successes and every other state show nothing.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState

/**
 * Because showSnackbar suspends until the snackbar is dismissed, the caller waits here.
 */
public suspend fun qrEventSnackbarCollector(event: ResultState, snackbarHostState: SnackbarHostState) {
    when {
        (event is RefreshSuccessState) -> {
            snackbarHostState.showSnackbar("二维码已刷新")
        }
        (event is SaveSuccessState) -> {
            snackbarHostState.showSnackbar("已保存到相册")
        }
        (event is ParseSuccessState) -> {}
        (event is ShowErrorMessageState) -> {
            snackbarHostState.showSnackbar(event.message)
        }
    }
}
