package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

/* Stores the new cache size and emits a toast event */
internal class ClearCacheCoroutine(
    private val viewModel: SettingsViewModel,
    private val tag: String,
) {
    suspend fun run() {
        // The new size is written before the toast event, so collectors see the updated state
        // first.
        viewModel._uiState.value = viewModel.uiState.value.copy(cacheSize = tag)
        viewModel._events.emit(ShowToast("缓存已清除"))
    }
}
