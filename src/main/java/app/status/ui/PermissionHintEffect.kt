/*
 * Acts on the location permission each time it runs. If the permission is granted, it starts
 * listening in NearbyViewModel; if no rationale is needed, it asks the system directly; otherwise
 * it shows a snackbar first and then asks.
 */
package app.status.ui

import androidx.compose.material3.SnackbarHostState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.alderex.ui.status.NearbyViewModel

/**
 * The opt-in is needed because Accompanist marks its permissions API as experimental.
 */
@OptIn(ExperimentalPermissionsApi::class)
// 根据定位权限状态：已授权则开始定位，否则请求权限（必要时先提示）
suspend fun PermissionHintEffect(
    permissionState: PermissionState,
    viewModel: NearbyViewModel,
    snackbarHostState: SnackbarHostState
) {
    val status = permissionState.status
    when {
        // 已授权 -> 开始/继续定位
        status.isGranted -> {
            viewModel.startLocationListening()
        }
        // 没看过说明 -> 直接请求
        !status.shouldShowRationale -> {
            permissionState.launchPermissionRequest()
        }
        // 需要先说明 -> 弹窗提示
        else -> {
            snackbarHostState.showSnackbar("需要定位权限才能查看附近的人")
            // 提示结束后请求权限
            permissionState.launchPermissionRequest()
        }
    }
}
