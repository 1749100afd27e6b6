package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.ChatUtils
import com.alderex.ui.profile.SettingsViewModel

class SettingsLoader2(
    private val viewModel: SettingsViewModel,
    private val onComplete: () -> Unit,
    private val context: Context,
    private val pendingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun load() {
        // This pendingState fills the collector's submittingState slot and loadingState fills its
        // pendingState slot; keep this mapping when editing arguments.
        ChatUtils.collectFlow(
            viewModel.eventFlow,
            RealNameAuthEffectCollector(
                onSubmit = onComplete,
                context = context,
                submittingState = pendingState,
                errorState = errorState,
                pendingState = loadingState,
                result = null,
            ),
        )
    }
}
