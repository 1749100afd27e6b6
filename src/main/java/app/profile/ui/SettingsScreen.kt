package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.theme.ThemeViewModel
import kotlinx.coroutines.launch

/**
 * The settings page (route "settings"; the first commit holds only its parts): its top bar
 * (ScreenChromeLambda 3) and body SettingsScreenContent2 (palette style, notification switches,
 * update, cache: confirmed, then LoadSettingsCoroutine, blacklist, agreements, log out: confirmed, then
 * SettingsEmitCoroutine), and account deletion (its row SettingsCardContent, in the bottom bar)
 * (confirmed, an SMS code sent by sendVerificationCode, the code typed in the SMS dialog and
 * submitted by SettingsLogoutButtonLambda). The view model's events go through the first commit's
 * SettingsLoader2 (RealNameAuthEffectCollector): NavigateToLogin leaves for login, ShowDeleteAccountSmsDialog opens the SMS
 * dialog, ShowToast shows a toast. [appUpdateViewModel] is the activity's, whose found update
 * the root's dialog draws.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit = {},
    onLogout: () -> Unit = {},
    onOpenAgreement: (String) -> Unit = {},
    onManageBlacklist: () -> Unit = {},
    model: SettingsViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(),
    appUpdateViewModel: AppUpdateViewModel = (LocalContext.current as com.alderex.MainActivity).appUpdateViewModel,
) {
    val colors = LocalThemeColors.current
    val context = LocalContext.current
    val uiState = model.uiState.collectAsState()
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showSmsDialog = remember { mutableStateOf(false) }
    val smsCode = remember { mutableStateOf("") }
    val showClearCacheDialog = remember { mutableStateOf(false) }
    val versionClickCount = remember { mutableStateOf(0) }

    // The first commit's event collector (SettingsLoader2): 退出/注销 leave for login, the SMS step opens with
    // its submitting flag off and its error text cleared, a toast shows.
    val smsSubmitting = remember { mutableStateOf(false) }
    val smsError = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { SettingsLoader2(model, onLogout, context, smsSubmitting, smsError, showSmsDialog).load() }

    // 已是最新版本 once a check finds no update (the root's dialog shows a found one).
    val updateState = appUpdateViewModel.uiState.collectAsState()
    LaunchedEffect(updateState.value.noUpdateFound) { UpdateCheckEffect(context, appUpdateViewModel, updateState, null).invoke(this, null) }

    Scaffold(
        topBar = { ScreenChromeLambda(onBack, colors, 3)() },
        bottomBar = { Column(Modifier.fillMaxWidth().clickable { showDeleteDialog.value = true }) { SettingsCardContent(colors) } }
    ) { padding ->
        SettingsScreenContent2(
            padding, colors, model, themeViewModel.colorTheme.collectAsState(), themeViewModel, uiState, appUpdateViewModel,
            onManageBlacklist, onOpenAgreement, updateState, showClearCacheDialog, showLogoutDialog, versionClickCount
        )
    }

    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            title = { Text("退出登录") },
            text = { Text("确定要退出当前账号吗？", color = colors.textSecondary) },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutDialog.value = false
                    model.viewModelScope.launch { SettingsEmitCoroutine(model) }
                }) { Text("退出", color = colors.statusError) }
            },
            dismissButton = { TextButton(onClick = { showLogoutDialog.value = false }) { Text("取消") } }
        )
    }

    if (showClearCacheDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearCacheDialog.value = false },
            title = { Text("清除缓存") },
            text = { SettingsDialogContent(colors, uiState, 0)() },
            confirmButton = {
                TextButton(onClick = {
                    showClearCacheDialog.value = false
                    model.viewModelScope.launch { LoadSettingsCoroutine(model)() }
                }) { Text("清除", color = colors.statusError) }
            },
            dismissButton = { TextButton(onClick = { showClearCacheDialog.value = false }) { Text("取消") } }
        )
    }

    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text("注销账号") },
            text = { SettingsCancellationContent(uiState.value.coolingOffDays, colors, uiState.value.dataRetentionDays, onOpenAgreement, uiState, showDeleteDialog)() },
            confirmButton = {
                TextButton(
                    onClick = SettingsActionLambda(model, showDeleteDialog, 0),
                    enabled = !uiState.value.isSendingDeleteAccountSms
                ) { Text(if (uiState.value.isSendingDeleteAccountSms) "发送中..." else "确定", color = colors.statusError) }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text("取消") } }
        )
    }

    if (showSmsDialog.value) {
        AlertDialog(
            onDismissRequest = { showSmsDialog.value = false },
            title = { Text("短信验证") },
            text = { VerificationCodeFieldContent(colors, smsCode)() },
            confirmButton = { SettingsLogoutButtonLambda(uiState.value.isDeletingAccount, model, smsCode, colors) },
            dismissButton = { TextButton(onClick = { showSmsDialog.value = false }) { Text("取消") } }
        )
    }
}
