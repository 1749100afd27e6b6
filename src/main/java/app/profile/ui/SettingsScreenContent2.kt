/*
 * Lays out the settings page as one vertical scroll of titled sections, from theme style, display
 * and notifications through update checks, logout, about and a version footer. Every shown value
 * is read from State passed in, and every change goes to the matching view model, so the screen
 * holds no state of its own. Dialog flags and the version tap count are caller-owned MutableState
 * holders that this content only reads and sets.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.DrinkType
import com.alderex.R
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.theme.ThemeViewModel

/**
 * Reading themeStyleState.value and notificationState.value during composition subscribes this
 * content to them, so a change made through a view model redraws the affected section.
 */
@Composable
internal fun SettingsScreenContent2(
    paddingValues              : PaddingValues,
    appColors                  : AppThemeColors,
    settingsViewModel          : SettingsViewModel,
    themeStyleState            : State<DrinkType>,
    themeViewModel             : ThemeViewModel,
    notificationState          : State<SettingsUiState>,
    appUpdateViewModel         : AppUpdateViewModel,
    onCheckUpdate              : () -> Unit,
    onRegionSelected           : (String) -> Unit,
    updateState                : State<AppUpdateUiState>,
    showUpdateDialog           : MutableState<Boolean>,
    showLogoutDialog           : MutableState<Boolean>,
    versionClickCount          : MutableState<Int>
) {
    // The insets from paddingValues are applied before verticalScroll, so they stay outside the
    // scrolled area while content taller than the screen scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 主题风格
        Spacer(modifier = Modifier.height(12.dp))

        SettingsSectionTitle("主题风格", appColors)
        // The grid marks the stored style as current. A pick shows there only after themeViewModel
        // updates the state behind themeStyleState.
        ThemeGridPicker(
            currentThemeType = themeStyleState.value,
            appColors = appColors,
            onThemeSelected = {
                themeViewModel.setThemeStyle(it)
            }
        )

        // 显示：主题模式与字体大小（根界面的深浅色与字号跟随存储）
        Spacer(modifier = Modifier.height(12.dp))

        SettingsSectionTitle("显示", appColors)
        SettingsCard(appColors) {
            // Each pair maps a stored code to its label, and list order is display order, not code
            // order. Follow-system is stored as 2, light as 0 and dark as 1, so picking dark calls
            // setThemeMode(1).
            SettingsChoiceItem("🌓", "深色模式", listOf(2 to "跟随系统", 0 to "浅色", 1 to "深色"),
                notificationState.value.themeMode, appColors) { settingsViewModel.setThemeMode(it) }
            SettingsDivider(appColors)
            // Font size codes rise with the size, from 0 for standard to 2 for the largest, and go
            // to setFontSize unchanged.
            SettingsChoiceItem("🔠", "字体大小", listOf(0 to "标准", 1 to "大", 2 to "特大"),
                notificationState.value.fontSize, appColors) { settingsViewModel.setFontSize(it) }
        }

        // 通知
        Spacer(modifier = Modifier.height(12.dp))

        SettingsSectionTitle(stringResource(R.string.settings_section_notification), appColors)
        SettingsCard(appColors) {
            // SettingsNotificationLambda is called with the colors, state and view model, and the
            // trailing () invokes its result right away inside this card.
            app.profile.ui.SettingsNotificationLambda(appColors, notificationState, settingsViewModel)()
        }

        // 其他（含检查更新）
        Spacer(modifier = Modifier.height(12.dp))

        SettingsSectionTitle("其他", appColors)
        SettingsCard(appColors) {
            // The caller's showUpdateDialog holder is passed through unchanged, so anything this
            // content sets is seen by the caller. notificationState is passed as cacheInfo.
            app.profile.ui.SettingsScreenContent(
                viewModel = appUpdateViewModel,
                colors = appColors,
                onManageBlacklist = onCheckUpdate,
                onNavigate = onRegionSelected,
                updateState = updateState,
                clearDialogVisible = showUpdateDialog,
                cacheInfo = notificationState
            )
        }

        // 退出登录
        Spacer(modifier = Modifier.height(12.dp))

        SettingsSectionTitle("账号安全", appColors)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clickable {
                    // The card does not log out on its own. It only raises the caller-owned flag,
                    // and whatever reads showLogoutDialog acts on it.
                    showLogoutDialog.value = true
                },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = appColors.surface)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Logout,
                    contentDescription = "退出登录",
                    tint = appColors.statusError,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "退出登录",
                    color = appColors.statusError,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        SettingsCard(appColors) {
            // versionClickCount is owned by the caller, so any count the about content keeps lives
            // outside this screen and outlasts its recompositions.
            SettingsAboutContent(
                versionClickCount = versionClickCount,
                appColors = appColors
            )
        }

        // 版本信息
        Text(
            text = "示例 ${settingsViewModel.appVersion} (Build 8286)\n© 2026 示例团队",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 20.dp),
            color = appColors.textSecondary.copy(alpha = 0.35f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // A Spacer with only navigationBarsPadding is as tall as the navigation bar inset, so the
        // footer can scroll clear of the bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
