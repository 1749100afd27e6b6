/*
 * Shows a full-width status banner that expands and fades in while the device is offline, or while
 * it is online and still syncing. OfflineBanner decides whether the banner is visible and which of
 * the two content composables to render. Each content composable reads its colors from
 * LocalThemeColors and lays out a 16 dp icon, an 8 dp gap and a short message inside a padded box.
 * When the device is online and not syncing, the banner shrinks and fades out and neither content
 * is shown.
 */
package app.compose.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

@Composable
fun OfflineBanner(
    isOnline: Boolean,
    isSyncing: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The condition reduces to !isOnline || isSyncing. isOnline=true with isSyncing=false is the
    // only combination that hides the banner and triggers the exit animation.
    AnimatedVisibility(
        visible = !isOnline || (isOnline && isSyncing),
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut(),
        modifier = modifier
    ) {
        // Offline takes precedence over syncing, so isOnline=false with isSyncing=true still shows
        // the offline content.
        if (!isOnline) {
            // 离线模式时显示的提示
            OfflineBannerContent()
        } else {
            // 在线但正在同步时显示的提示
            SyncingBannerContent()
        }
    }
}

@Composable
fun OfflineBannerContent() {
    // Background and text colors come from the theme composition local, so the banner follows
    // whichever theme provides LocalThemeColors.
    val t = LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(t.offlineBg)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.CloudOff,
                contentDescription = "离线",
                modifier = Modifier.size(16.dp),
                tint = t.offlineText
            )
            // A fixed 8 dp gap separates the icon from the message.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "当前为离线模式，显示的是缓存数据",
                color = t.offlineText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
fun SyncingBannerContent() {
    // Same layout as the offline content, differing only in colors, icon and text.
    val t = LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(t.syncingBg)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Sync,
                contentDescription = "同步中",
                modifier = Modifier.size(16.dp),
                tint = t.syncingText
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "数据加载中...",
                color = t.syncingText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
