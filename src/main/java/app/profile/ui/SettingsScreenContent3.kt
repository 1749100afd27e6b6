package app.profile.ui

import androidx.compose.runtime.Composable
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.theme.ThemeViewModel

/**
 * Calls SettingsScreen again with the same arguments.
 */
@Composable internal fun SettingsScreenContent3(onBack: () -> Unit, onRefresh: () -> Unit, onItemClick: (String) -> Unit, onRetry: () -> Unit, settingsViewModel: SettingsViewModel, themeViewModel: ThemeViewModel, appUpdateViewModel: AppUpdateViewModel) { SettingsScreen(onBack, onRefresh, onItemClick, onRetry, settingsViewModel, themeViewModel, appUpdateViewModel) }
