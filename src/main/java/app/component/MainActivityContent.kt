/*
 * Builds the app's root screen as one Box: the navigation host, then the update dialog when there
 * is update info, then the global overlay, then the notification banner, each drawn above the ones
 * before it. The update check and the VIP data load each start once when the content first enters
 * composition. The notification collected from the view model is handed back to the activity each
 * time it changes. A tap that no child consumes clears focus and hides the soft keyboard.
 */
package app.component

import app.navigation.AppNavigation
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.theme.WhereDrunkColors.LocalThemeColors as LocalAppThemeColors
import com.alderex.MainActivity
import common.AppUpdateDialog
import overlay.GlobalOverlay

@Composable
fun MainActivityContent(activity: MainActivity) {
    // Read once here and passed to both the update dialog and the notification banner.
    val theme = LocalAppThemeColors.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // ---- App 升级 ----
    val updateState by activity.appUpdateViewModel.uiState.collectAsState()
    // A Unit key makes this run once per entry into composition, not on recomposition; its
    // coroutine is cancelled if the content leaves composition.
    LaunchedEffect(Unit) {
        activity.checkForUpdates()
    }

    // ---- 应用内通知 ----
    val currentNotification by activity.inAppNotificationViewModel.notifications.collectAsState()
    // Keyed on the notification itself, so each new value, null included, cancels the previous run
    // and calls handleNotification again with the new value.
    LaunchedEffect(currentNotification) {
        activity.handleNotification(currentNotification)
    }

    // A separate effect, so the VIP load runs alongside the update check instead of waiting for
    // it.
    LaunchedEffect(Unit) {
        activity.loadVipData()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The Unit key keeps this detector running across recompositions instead of
                // restarting it each time.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                })
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The app's screens, under everything below; the Box's tap only clears focus where no control takes the tap.
        AppNavigation()

        // 版本升级弹窗
        updateState.updateInfo?.let { info ->
            AppUpdateDialog(
                        updateInfo = info,
                        isDownloading = updateState.isDownloading,
                        isInstalling = updateState.isInstalling,
                        installFailed = updateState.installFailed,
                        downloadProgress = updateState.downloadProgress,
                        errorMessage = updateState.error,
                        downloadPhase = updateState.downloadPhase,
                        onStartDownload = { activity.appUpdateViewModel.startDownload() },
                        onCancelDownload = { activity.appUpdateViewModel.cancelDownload() },
                        onCheckInstallPermission = { activity.appUpdateViewModel.ensureInstallPermission() },
                        theme = theme
            )
        }

        // Declared after the dialog, so it draws above the dialog but below the banner.
        GlobalOverlay()

        // 应用内 Banner 通知 — 顶部滑入/滑出
        AnimatedVisibility(
            visible = currentNotification != null,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically { -it } + fadeIn(),
            exit = slideOutVertically { -it } + fadeOut()
        ) {
            // Visibility and content both come from the same value, so this check only unwraps it;
            // slideInVertically { -it } starts the banner one full height above its resting place.
            currentNotification?.let { notif ->
                InAppNotificationBanner(
                    notification = notif,
                    theme = theme,
                    context = activity
                )
            }
        }
    }
}
