package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.theme.ThemeViewModel

/**
 * Calls SettingsScreenContent again with the same arguments. Bit 1 of the changed flags is always
 * set before updateChangedFlags adjusts them.
 */
@Composable internal fun SettingsScreenContent3(onBack: () -> Unit, onRefresh: () -> Unit, onItemClick: (Int) -> Unit, onRetry: () -> Unit, settingsViewModel: SettingsViewModel, themeViewModel: ThemeViewModel, appUpdateViewModel: AppUpdateViewModel, changedFlags: Int, defaultFlags: Int) { SettingsScreenContent(onBack, onRefresh, onItemClick, onRetry, settingsViewModel, themeViewModel, appUpdateViewModel, updateChangedFlags(changedFlags or 1), defaultFlags) }
