/*
 * Turns screen events into snackbars. A save success shows a fixed message and then runs onDone,
 * an error event shows its own message, and all other events are ignored.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Snackbar 事件收集器。
 *
 * @param snackbarHostState Snackbar 宿主状态
 * @param onDone 保存成功后的完成回调
 */
class SnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val onDone: () -> Unit,
) : FlowCollector<ScreenEvent> {
    override suspend fun emit(value: ScreenEvent) {
        when (value) {
            is SaveSuccess -> {
                // showSnackbar suspends until the snackbar is dismissed, so onDone runs only
                // afterwards and the next event waits.
                snackbarHostState.showSnackbar(
                    message = "保存成功",
                    duration = SnackbarDuration.Short,
                )
                onDone()
            }
            is ShowErrorMessage -> {
                snackbarHostState.showSnackbar(
                    message = value.message,
                    duration = SnackbarDuration.Short,
                )
            }
            else -> {}
        }
    }
}
