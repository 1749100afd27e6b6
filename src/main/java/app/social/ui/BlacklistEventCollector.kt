/*
 * Forwards each blacklist event from the view model to a handler that reports it through the
 * snackbar host.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.social.BlacklistViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * 黑名单事件收集器 — 从 ViewModel 收集事件并交给 BlacklistEffectHandler 处理
 */
public class BlacklistEventCollector(
    private val viewModel: BlacklistViewModel,
    private val snackbarState: SnackbarHostState,
) {
    public suspend fun collectEvents(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer event arrives.
        viewModel.events.collectLatest(BlacklistEffectHandler(snackbarState))
    }
}
