/*
 * Lays out the settings list as five rows in a fixed order: update check, cache clearing,
 * blacklist, user agreement and privacy policy, with dividers between them. The rows go straight
 * into the caller's layout. The update subtitle and the cache size are read from the passed State
 * holders, so those rows recompose when the state changes. A tap on the update row calls the view
 * model, a tap on the cache row sets the shared dialog flag, and a tap on any other row calls back
 * to the caller.
 */
package app.profile.ui

import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.ui.profile.AppUpdateViewModel

/**
 * 设置页面内容
 *
 * 包含：检查更新、清除缓存、黑名单管理、用户协议、隐私政策。
 *
 * @param viewModel    应用更新 ViewModel（处理版本检查逻辑，并提供读取版本信息的 Context）
 * @param colors       主题调色板
 * @param onManageBlacklist 点击"黑名单管理"时的回调
 * @param onNavigate   点击"用户协议" / "隐私政策"时的回调
 */
@Composable
fun SettingsScreenContent(
    viewModel: AppUpdateViewModel,
    colors: AppThemeColors,
    onManageBlacklist: () -> Unit,
    onNavigate: (String) -> Unit,
    updateState: State<AppUpdateUiState>,
    clearDialogVisible: MutableState<Boolean>,
    cacheInfo: State<SettingsUiState>
) {

    // 检查更新：emoji + 标题 + 版本号 + 箭头
    val subtitle = if (updateState.value.isChecking) {
        "检查中..."
    } else {
        // The label stays 未知 when the package lookup throws or versionName is null, giving the
        // subtitle v未知. A versionName of 1.2.0 gives v1.2.0.
        var currentVersion = "未知"
        val context = viewModel.context
        try {
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (versionName != null) {
                currentVersion = versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        "v$currentVersion"
    }
    // The click guard ignores taps while isChecking is true, so a second checkForUpdate is not
    // started during a check that is already running.
    SettingsEmojiArrowItem(
        emoji = "🔄",
        title = "检查更新",
        subtitle = subtitle,
        colors = colors,
        onClick = { if (!updateState.value.isChecking) viewModel.checkForUpdate() }
    )
    // The cache row below is laid out inline. A tap only sets clearDialogVisible to true, and the
    // dialog is driven by whoever holds that state.
    SettingsDivider(colors = colors)

    // 清除缓存：emoji + 标题 + 大小 + 箭头（可点击）
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { clearDialogVisible.value = true }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The emoji is centered in a fixed 30dp box, so its width does not depend on the glyph.
        Text(
            text = "🗑️",
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.size(30.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the title all the leftover width, which pushes the size text and the
        // arrow to the row's end.
        Text(
            text = "清除缓存",
            fontSize = 15.sp,
            color = colors.textPrimary,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f)
        )
        // cacheSize is shown exactly as the state formats it.
        Text(
            text = cacheInfo.value.cacheSize,
            fontSize = 13.sp,
            color = colors.textSecondary
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The arrow has a null contentDescription, so it is decorative only, and it uses the
        // secondary text color at half opacity.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.textSecondary.copy(alpha = 0.5f)
        )
    }
    SettingsDivider(colors = colors)

    // 黑名单管理：emoji + 标题 + 箭头
    SettingsEmojiArrowItem(
        emoji = "🚫",
        title = "黑名单管理",
        subtitle = "",
        colors = colors,
        onClick = onManageBlacklist
    )
    // Each of the last two rows remembers its lambda, keyed on onNavigate and passing the fixed
    // route user_agreement or privacy_policy, so the lambda is rebuilt only when onNavigate
    // changes.
    SettingsDivider(colors = colors)

    // 用户协议：emoji + 标题 + 箭头
    SettingsEmojiArrowItem(
        emoji = "📝",
        title = "用户协议",
        subtitle = "",
        colors = colors,
        onClick = remember(onNavigate) { { onNavigate("user_agreement") } }
    )
    SettingsDivider(colors = colors)

    // 隐私政策：emoji + 标题 + 箭头
    SettingsEmojiArrowItem(
        emoji = "🔒",
        title = "隐私政策",
        subtitle = "",
        colors = colors,
        onClick = remember(onNavigate) { { onNavigate("privacy_policy") } }
    )
}
