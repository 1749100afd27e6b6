/*
 * Shows a fixed snackbar saying the current entitlement cannot save other people's media.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState

internal suspend fun PermissionSnackbarShower(snackbarHostState: SnackbarHostState) {
  snackbarHostState.showSnackbar("当前权益暂不支持保存他人媒体")
}
