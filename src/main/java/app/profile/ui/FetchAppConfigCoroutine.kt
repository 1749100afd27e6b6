/*
 * Suspend function object that fetches the app config through the settings view model's
 * repository, passing forceRefresh through. When the fetch throws an Exception it returns a
 * default-constructed AppConfig instead, so callers get a config rather than that exception. The
 * scope argument is not used.
 */
package app.profile.ui

import com.alderex.data.remote.model.AppConfig
import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

 class FetchAppConfigCoroutine(private val viewModel: SettingsViewModel, private val forceRefresh: Boolean) : suspend (CoroutineScope) -> AppConfig {

    override suspend fun invoke(scope: CoroutineScope): AppConfig {
        return try {
            viewModel.appConfigRepository
                .fetchAppConfig(forceRefresh)
        } catch (exception: Exception) {
            // 拉取失败时回退到默认配置
            AppConfig()
        }
    }
}
