/*
 * Renders one device entry as a card body: a header row with an icon tile, the device name and OS
 * version, and a status badge, then rows for location, login time and app version, and a logout
 * button at the bottom. The isCurrent flag of the DeviceResponse and the caller's abnormal flag
 * together pick the badge, the login-time text and whether a button appears and how it looks.
 * Formatting of location, time and version labels is handed to helper functions, and the button's
 * tap goes straight to onClick.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.composables.StringUtils
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DeviceResponse

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content lambda. The
 * title is drawn as large text inside the 48dp tile, so a short string such as a single emoji
 * fits. The disabled flag turns off the button and is also passed to the button's content.
 */
@Composable
fun ColumnScope.DeviceCardContent(
    device: DeviceResponse,
    abnormal: Boolean,
    palette: AppThemeColors,
    title: String,
    disabled: Boolean,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(palette.primary.copy(alpha = 0.08f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = title, fontSize = 24.sp)
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f gives this column all the width the tile, the spacer and the badge leave
            // over. This keeps the badge at the end of the row and lets a long name shrink its own
            // column instead of pushing the badge off the card.
            Column(modifier = Modifier.weight(1f)) {
                // An empty deviceName falls back to a fixed placeholder label, so the header never
                // shows a blank title.
                Text(
                    text = device.deviceName.ifEmpty { "未知设备" },
                    color = palette.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
                // The OS line and the 2dp gap above it are both left out when osVersion is empty,
                // so the name stays centred against the tile.
                if (device.osVersion.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = device.osVersion,
                        color = palette.textSecondary.copy(alpha = 0.55f),
                        fontSize = 12.sp
                    )
                }
            }
            // Status badge: the current device wins over the abnormal flag
            if (device.isCurrent) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .background(palette.statusSuccess.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    Text(
                        text = "✓ 当前设备",
                        color = palette.statusSuccess,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            } else if (abnormal) {
                // Reached only when the device is not current. For example, isCurrent = false with
                // abnormal = true shows this warning badge, while isCurrent = true with abnormal =
                // true shows only the success badge.
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .background(palette.statusWarning.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    Text(
                        text = "\u26A0\uFE0F 异常",
                        color = palette.statusWarning,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "🌍 ", fontSize = 12.sp)
            Text(
                text = formatLocation(device),
                color = palette.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(
            modifier = Modifier.padding(bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "🕐 ", fontSize = 12.sp)
            // For the current device a fixed in-use text replaces the timestamp, so loginAt is
            // formatted only for other devices.
            Text(
                text = if (device.isCurrent) "当前设备：正在使用" else "最后登录：" + formatLoginTime(device.loginAt),
                color = palette.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Copying to a local val lets the compiler smart-cast it for the null and length check. A
        // null or empty version leaves out the whole row.
        val appVersion = device.appVersion
        if (appVersion != null && appVersion.length != 0) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "📲 ", fontSize = 12.sp)
                Text(
                    text = StringUtils.joinLabel("版本：v", device.appVersion),
                    color = palette.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // The current device never gets a logout button. Every other device gets one, and its tap
        // goes straight to onClick.
        if (!device.isCurrent) {
            Spacer(modifier = Modifier.height(4.dp))
            // Abnormal devices get an error-tinted fill and border and use LogoutButtonContent.
            // Normal devices use the surface colour, a divider border and
            // DeviceLogoutButtonContent. Both buttons share the same onClick and enabled state.
            if (abnormal) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(palette.statusError.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                        .border(1.dp, palette.statusError.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
                ) {
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !disabled
                    ) {
                        LogoutButtonContent(disabled, palette)
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(palette.surface, RoundedCornerShape(10.dp))
                        .border(1.dp, palette.divider, RoundedCornerShape(10.dp))
                ) {
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !disabled
                    ) {
                        DeviceLogoutButtonContent(disabled, palette)
                    }
                }
            }
        }
    }
}
