/*
 * Shows a snackbar saying others' media can't be saved, suspending until it is dismissed.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState

/** 不支持媒体提示 */
internal class UnsupportedMediaSnackbar(
    private val snackbarHostState: SnackbarHostState,
) {
    suspend fun show() {
        snackbarHostState.showSnackbar("当前权益暂不支持保存他人媒体")
    }
}
