package app.profile.ui

import com.alderex.data.remote.model.AppConfig
import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.coroutineScope

/** The view model's loadAppConfig: FetchAppConfigCoroutine in its own scope, enabled forcing a refresh. */
suspend fun SettingsResetCoroutine(viewModel: SettingsViewModel, enabled: Boolean): AppConfig =
    coroutineScope(FetchAppConfigCoroutine(viewModel, enabled))
