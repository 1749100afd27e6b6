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
    private val errorState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun load() {
        // pendingState is the collector's submitting flag, errorState its error text and
        // loadingState the SMS dialog flag it opens; keep this mapping when editing arguments.
        @Suppress("UNCHECKED_CAST")
        ChatUtils.collectFlow(
            viewModel.eventFlow,
            RealNameAuthEffectCollector(onComplete, context, pendingState, errorState, loadingState, null) as suspend (Any?) -> Unit,
        )
    }
}
