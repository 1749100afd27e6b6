/*
 * Calls setNotificationEnabled(enabled) only when ti equals the view model's current retryCount.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

internal suspend fun ThemeSwitchJob(ti: Int, viewModel: SettingsViewModel, enabled: Boolean) { if (ti == viewModel.retryCount) viewModel.themePreferenceManager.setNotificationEnabled(enabled) }
