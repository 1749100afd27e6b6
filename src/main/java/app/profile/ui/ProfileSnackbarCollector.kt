package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/** 收集 ViewModel 的提示事件并交给 SnackbarCollector 处理 */
internal class ProfileSnackbarCollector(private val viewModel: ProfileViewModel, private val snackbarHostState: SnackbarHostState, private val onAction: Function0<Unit>) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection runs until the flow completes or the calling scope is cancelled. Each event goes
     * to SnackbarCollector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.snackbarEvents.collect(SnackbarCollector(snackbarHostState, onAction))
    }
}

/** The view model's events that the snackbar shows (its ScreenEvents; SnackbarCollector takes them). */
internal val ProfileViewModel.snackbarEvents: Flow<ScreenEvent> get() = events.filterIsInstance<ScreenEvent>()
