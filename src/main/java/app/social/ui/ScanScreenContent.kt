/*
 * Fills the scan screen inside the scaffold padding, based on the camera permission status. When
 * permission is granted, it shows the barcode scanner, a dimmed spinner while a result is parsed,
 * the scan frame and the bottom controls. When a rationale is due, it shows a request prompt;
 * otherwise it shows a denied message. Dialog visibility, scan result, camera and hint are
 * MutableState objects shared with the caller, so changes made here recompose both sides. Parsing
 * progress is only read, from loadingState.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.camera.core.Camera
import com.alderex.ui.social.QrcodeViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat2.StateToggleAction
import app.avatar.DelegatingAction

// compiled from: ScanScreen.kt
@OptIn(ExperimentalPermissionsApi::class)
public class ScanScreenContent(
    private val uiState: PermissionState,
    private val dialogVisible: MutableState<Boolean>,
    private val viewModel: QrcodeViewModel,
    private val scanResult: MutableState<Boolean>,
    private val cameraState: MutableState<Any?>,
    private val loadingState: State<QrcodeUiState>,
    private val hintVisible: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val snackbarState: SnackbarHostState
) {

    @Composable
    public operator fun invoke(paddingValues: PaddingValues) {
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)

        // These local copies let the lambdas below capture the states and the scope directly,
        // instead of the enclosing instance.
        val dialogVisible = this@ScanScreenContent.dialogVisible
        val coroutineScope = this@ScanScreenContent.coroutineScope
        val snackbarState = this@ScanScreenContent.snackbarState

        Box(contentAlignment = Alignment.TopStart, modifier = contentModifier) {
            // 已授权：扫描界面；需说明理由：请求权限界面；其余：拒绝提示
            if (uiState.status.isGranted) {
                // The scanner reports a camera object through the callback, which stores it in
                // cameraState for the toggle action. Reading dialogVisible.value here recomposes
                // the scanner whenever the dialog shows or hides.
                BarcodeScanHandler(
                    onScanSuccess = ScanResultActions(viewModel, dialogVisible, scanResult, 0),
                    callback = remember { { value: Any? -> cameraState.value = value } },
                    visible = dialogVisible.value
                )

                // This 40% black layer and centred spinner are drawn after the scanner, so they
                // cover the preview while isParsing is true.
                if (loadingState.value.isParsing) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.4f)),
                        contentAlignment = Alignment.Center,
                        content = { CircularProgressIndicator(color = Color.White) }
                    )
                }

                ScanOverlay()

                // The toggle action is remembered without keys, so one instance lives for the
                // whole composition. A confirmed message reopens the dialog, clears scanResult and
                // shows the snackbar in a launched coroutine, because showSnackbar suspends and
                // the lambda cannot.
                BottomControls(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 60.dp),
                    hintVisible = hintVisible.value,
                    onToggle = remember { StateToggleAction(hintVisible as MutableState<Boolean?>, cameraState, 7) },
                    tapResult = ScanResultActions(viewModel, dialogVisible, scanResult, 1),
                    confirmState = { message: String ->
                        dialogVisible.value = true
                        scanResult.value = false
                        coroutineScope.launch { snackbarState.showSnackbar(message) }
                    }
                )
            } else if (uiState.status.shouldShowRationale) {
                // Keyed on uiState, so a new permission state object gets a fresh request action.
                PermissionRationale(
                    onRequestPermission = remember(uiState) { DelegatingAction(uiState, 1) }
                )
            } else PermissionDenied()
        }
    }
}
