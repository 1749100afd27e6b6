/*
 * Shows one of two location-permission texts, chosen by `nearbyMode`.
 */
package app.chat2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun LocationPermissionText(nearbyMode: Boolean) {
    Text(
        if (nearbyMode) {
            "查看附近地点或发送当前位置需要定位权限。你也可以先使用关键词搜索地点。"
        } else {
            "发送当前位置需要定位权限。请允许乐享获取当前位置后再发送。"
        }
    )
}
