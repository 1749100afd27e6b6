/*
 * Works out the cache size on the IO dispatcher, formats it with CacheManager.formatSize and
 * writes it into the view model's UI state on the main thread. If any step throws, the displayed
 * size is set to "0B" instead.
 */
package app.profile.ui

import app.cache.CacheManager
import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheSuspend(
    val viewModel: SettingsViewModel,
) {
    suspend fun run() {
        try {
            val sizeBytes = withContext(Dispatchers.IO) {
                viewModel.cacheCleanupManager.calculateCacheSize()
            }
            val formatted = CacheManager.formatSize(sizeBytes)
            // Update cache size display on main thread
            withContext(Dispatchers.Main) {
                // copy keeps every other UI state field as it was and replaces only cacheSize.
                viewModel._uiState.value = viewModel._uiState.value.copy(cacheSize = formatted)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel._uiState.value = viewModel._uiState.value.copy(cacheSize = "0B")
            }
        }
    }
}
