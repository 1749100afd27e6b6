/*
 * Shows the list of devices signed in to the account, driven by DeviceManageViewModel's uiState: a
 * spinner while loading, a retry dialog while an error is set, and snackbars for messages the
 * model emits. Each device becomes a DeviceItem card. The card's second line is built by
 * formatLoginTime and formatLocation. Devices other than the current one get a remove button that
 * calls removeDevice, and it becomes a small spinner while removingDeviceId equals that device's
 * id. A fixed security tip card always follows the last device, so it appears even when the list
 * is empty.
 */
package app.profile.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.data.remote.model.DeviceResponse
import com.alderex.ui.profile.DeviceManageViewModel
import theme.Dimens
import app.theme.WhereDrunkColors.LocalThemeColors

@androidx.compose.runtime.Composable
fun SecurityTipCard() {
    val colors = LocalThemeColors.current
    // The card adds its own 16dp side padding inside the LazyColumn's 16dp content padding, plus
    // 16dp below it.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp).padding(bottom = 16.dp), shape = RoundedCornerShape(12.dp), colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = colors.surface), elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)) { Text(text = "如发现不认识的设备登录，请立即移除该设备并修改密码", color = colors.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(Dimens.cardPadding)) }
}

/**
 * 设备管理界面：展示已登录设备列表。
 *
 * - 顶部为标题栏，带返回按钮。
 * - 列表项卡片显示设备图标、名称、登录时间和登录位置。
 * - 当前设备标记为"当前设备"；IP 显示脱敏后的归属地城市 + 部分 IP。
 * - 可移除非当前设备。
 * - 底部安全提示卡片常驻。
 * - 加载时显示 Loading 指示器，出错时弹出重试对话框。
 */
@androidx.compose.runtime.Composable
fun DeviceManageScreen(
    onBack: () -> Unit = {},
    onOpenAgreement: (String) -> Unit = {},
    model: DeviceManageViewModel = hiltViewModel()
) {
    // Delegating with by makes every new uiState emission recompose the screen with the latest
    // loading flag, error, device list and removing id.
    val state by model.uiState.collectAsState()
    // remember keeps one SnackbarHostState across recompositions, so a snackbar that is showing is
    // not lost when state changes.
    val snackbarHostState = remember { androidx.compose.material3.SnackbarHostState() }

    // 将 ViewModel 的提示消息转发到 Snackbar
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collector once when the screen enters composition.
        // showSnackbar suspends until the current snackbar is dismissed, so messages appear one at
        // a time in the order they arrive.
        model.snackbarMessage.collect { snackbarHostState.showSnackbar(it) }
    }

    // Every path out of the dialog clears the error, which hides it. Retry also reloads, and a new
    // failure sets the error again, so the dialog comes back.
    if (state.error != null) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = {
                model.clearError()
            },
            confirmButton = { androidx.compose.material3.TextButton(onClick = {
                model.clearError()
                model.loadDevices()
            }) { Text("重试", color = LocalThemeColors.current.primary) } },
            dismissButton = { androidx.compose.material3.TextButton(onClick = {
                model.clearError()
            }) { Text("忽略", color = LocalThemeColors.current.textSecondary) } },
            title = { Text("提示") },
            text = { Text("加载失败，是否重试？") }
        )
    }

    Scaffold(
        topBar = { ScreenAppBar(title = "设备管理", onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        val cs = LocalThemeColors.current
        // Loading is checked first, so while isLoading is true the list and tip card are hidden
        // even if devices are already present.
        when {
            state.isLoading -> {
                Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
            }
            else -> {
                val deviceList = state.devices
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
                    modifier = Modifier.padding(padding)
                ) {
                    // Keying items by deviceId keeps each card tied to its device when one is
                    // removed. LazyColumn requires keys to be unique, so two devices with the same
                    // id would make it throw.
                    items(
                        items = deviceList,
                        key = { it.deviceId }
                    ) { device ->
                        DeviceItem(
                            deviceResponse = device,
                            isRemoving = state.removingDeviceId == device.deviceId,
                            onRemove = { model.removeDevice(device.deviceId) }
                        )
                    }

                    // As a list item, the tip scrolls with the devices instead of staying pinned
                    // to the screen.
                    item {
                        SecurityTipCard()
                    }
                }
            }
        }
    }
}


/**
 * Draws one device card with an icon chosen from the name, a badge for the current device, login
 * time and location, and a remove control for other devices.
 */
@androidx.compose.runtime.Composable
fun DeviceItem(
    deviceResponse: DeviceResponse,
    isRemoving: Boolean,
    onRemove: () -> Unit,
) {
    val cs = LocalThemeColors.current

    val deviceType = deviceResponse.deviceName
    // The match is a case-insensitive substring test. For example "MacBook Pro" contains "Mac", so
    // it gets the laptop icon. Any other name, including an empty one, gets the phone icon.
    val icon = if (listOf("Mac", "Book", "iPad", "Windows", "Surface", "PC").any { deviceType.contains(it, ignoreCase = true) }) "💻" else "📱"

    // 安全检测：凌晨 0-5 点登录视为异常
    val isAnomaly = !deviceResponse.isCurrent && run {
        val loginAt = deviceResponse.loginAt
        if (loginAt.isNotEmpty()) {
            try {
                // With a value shaped like "yyyy-MM-ddT03:15:00", the T becomes a space and the
                // text after it is cut to "03:15", which gives hour 3 and flags the device. A
                // value with no space after the replacement gives "" and a null hour, so it is not
                // flagged. Only hours 0 to 4 count.
                val timeStr = loginAt.replace("T", " ").substringAfter(" ", "").take(5)
                val hour = timeStr.substringBefore(":").toIntOrNull()
                hour != null && hour in 0..4
            } catch (e: Exception) { false }
        } else false
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = cs.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(cs.primary.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                // A flagged device shows the detective icon in place of its laptop or phone icon.
                Text(text = if (isAnomaly) "🕵️" else icon, fontSize = 22.sp)
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Weight 1 gives the text column all leftover width, so the remove control stays at
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = deviceType,
                        color = cs.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    if (deviceResponse.isCurrent) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(cs.primary)
                                .padding(horizontal = 5.dp, vertical = 1.dp)
                        ) {
                            Text("当前设备", color = Color.White, fontSize = 10.sp)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "${formatLoginTime(deviceResponse.loginAt)} · ${formatLocation(deviceResponse)}",
                    color = cs.textSecondary,
                    fontSize = 12.sp
                )
            }

            // The current device never gets a remove control. During removal, spacers around the
            // spinner keep it roughly where the button was.
            if (!deviceResponse.isCurrent) {
                if (isRemoving) {
                    Spacer(modifier = Modifier.width(40.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = cs.primary,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                } else {
                    Spacer(modifier = Modifier.width(8.dp))
                    androidx.compose.material3.TextButton(
                        onClick = onRemove,
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)
                    ) {
                        Text("退出", color = cs.textSecondary, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

// ============================================================
// 辅助方法
// ============================================================

fun formatLocation(deviceResponse: DeviceResponse): String {

    // Full-width and ASCII spaces are stripped, so a city such as "北 京" becomes "北京". A null city
    // becomes "".
    var city = deviceResponse.lastCity?.trim()?.replace("　", "")?.replace(" ", "") ?: ""
    // 无效城市检测
    val invalidKeywords = listOf("未知", "未知未知", "unknown", "null", "none", "n/a", "na")
    // The keyword test runs on the lowercased city, so "Unknown" and "N/A" are also cleared. Any
    // run made only of 未 and 知, such as "未知未知未知", is cleared as well.
    if (city.isBlank() || city.lowercase() in invalidKeywords || city.all { it == '未' || it == '知' }) {
        city = ""
    }

    val rawIp = deviceResponse.lastIp?.trim() ?: ""
    val maskedIp = when {
        rawIp.isBlank() -> ""
        // IPv4: 192.168.10.100 → 192.168.*.100
        rawIp.split(".").let { p -> p.size == 4 && p.all { it.toIntOrNull()?.let { n -> n in 0..255 } == true } } -> {
            val p = rawIp.split(".")
            "${p[0]}.${p[1]}.*.${p[3]}"
        }
        // IPv6: fe80::1234:5678:9abc:def0 → fe80:1234:****
        rawIp.split(":").filter { it.isNotEmpty() }.let { s -> s.size >= 3 } -> {
            // Empty groups from "::" are dropped, so "fe80::1234:5678" gives three groups and
            // shows "fe80:1234:****". "::1" has one group and shows nothing.
            val s = rawIp.split(":").filter { it.isNotEmpty() }
            "${s.take(2).joinToString(":")}:****"
        }
        // 其他格式不显示
        else -> ""
    }

    // Both parts present gives "city · IP masked", only the IP gives "IP masked", only the city
    // gives the city alone, and neither gives the unrecognized-location text.
    return when {
        city.isNotEmpty() && maskedIp.isNotEmpty() -> "$city · IP $maskedIp"
        city.isEmpty() -> if (maskedIp.isNotEmpty()) "IP $maskedIp" else "登录位置未识别"
        else -> city
    }
}

/**
 * The T is replaced by a space and the first 16 characters are kept, so "yyyy-MM-ddTHH:mm:ss"
 * displays as "yyyy-MM-dd HH:mm". Shorter strings are shown whole.
 */
fun formatLoginTime(time: String): String {
    if (time.isEmpty()) return "未记录"
    return try {
        val l = time.replace("T", " ").take(16)
        l
    } catch (e: Exception) { time }
}
