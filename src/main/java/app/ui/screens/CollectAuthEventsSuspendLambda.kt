/*
 * Collects the view model's auth events until the flow ends or the coroutine is cancelled, passing
 * each one to an AuthEventCollector that handles it.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.auth.AuthViewModel

/**
 * This function suspends for as long as collection runs, so it must be called from a coroutine
 * scope that matches the screen's lifetime.
 */
internal suspend fun collectAuthEvents2(
    viewModel: AuthViewModel,
    snackbarState: SnackbarHostState,
    context: Context,
    onSuccess: Function0<Unit>,
    onNewUser: Function0<Unit>,
    visibleState: MutableState<Boolean>
) {
    viewModel.events.collect(AuthEventCollector(snackbarState, context, onSuccess, onNewUser, visibleState))
}
