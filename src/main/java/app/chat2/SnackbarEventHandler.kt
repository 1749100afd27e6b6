/*
 * Routes each UiEvent2 to UI state: ShowMessage and ShowError2 show a snackbar, ShowVipUpgrade
 * fills three text states and sets loadingState, NeedRealNameAuth sets completedState, and other
 * events are ignored.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/**
 * UI 事件处理器：根据 UiEvent 显示 Snackbar 或更新对话框状态。
 */
class SnackbarEventHandler(
    private val snackbarHostState: SnackbarHostState,
    private val titleState: MutableState<String>,
    private val subtitleState: MutableState<String>,
    private val extraState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val completedState: MutableState<Boolean>,
) {
    suspend fun handle(event: UiEvent2) {
        // showSnackbar suspends until the snackbar is dismissed, so for snackbar events handle
        // returns only after that.
        when (event) {
            is ShowMessage -> snackbarHostState.showSnackbar(event.message)
            is ShowError2 -> snackbarHostState.showSnackbar(event.message)
            is ShowVipUpgrade -> {
                titleState.value = event.title
                subtitleState.value = event.message
                extraState.value = event.confirmText
                loadingState.value = true
            }
            is NeedRealNameAuth -> completedState.value = true
            else -> Unit
        }
    }
}
