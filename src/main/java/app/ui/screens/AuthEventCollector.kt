package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Event collector helper for [collectAuthEvents2].
 * Collects events from [com.alderex.ui.auth.AuthViewModel] and performs UI actions.
 *
 * @property snackbarState SnackbarHostState snackbarState
 * @property context Context context
 * @property onSuccess Function0<Unit> onSuccess
 * @property onNewUser Function0<Unit> onNewUser
 * @property visibleState MutableState<Boolean> visibleState
 */
internal class AuthEventCollector internal constructor(
    internal val snackbarState: SnackbarHostState,
    internal val context: Context,
    internal val onSuccess: Function0<Unit>,
    internal val onNewUser: Function0<Unit>,
    internal val visibleState: MutableState<Boolean>
) : FlowCollector<AuthEvent> {
    /**
     * 根据事件类型显示提示、更新状态或调用回调
     */
    override suspend fun emit(value: AuthEvent) {
        // Each event runs at most one branch, and an event of any other type is dropped without
        // effect.
        val event = value

        if (event is CodeSentEvent) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the next
            // event waits until then.
            this.snackbarState.showSnackbar(event.message, duration = SnackbarDuration.Short)
        } else if (event is AuthErrorEvent) {
            this.snackbarState.showSnackbar(event.message, duration = SnackbarDuration.Short)
        } else if (event is LoginBlockedEvent) {
            // This collector only ever sets true; nothing here sets it back.
            this.visibleState.value = true
        } else if (event is AccountRestoredEvent) {
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(this.context, "账号已恢复，欢迎回来！", 1).show()
        } else if (event is LoginSuccessEvent) {
            this.onSuccess.invoke()
        } else if (event is NewUserEvent) {
            this.onNewUser.invoke()
        }
    }
}
