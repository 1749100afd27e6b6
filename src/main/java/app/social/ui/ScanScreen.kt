/*
 * Runs the scan page. ScanScreen holds the page's shared holders (scanning, busy, camera, torch)
 * and passes them to ScanScreenContent. Two effects sit beside it: one asks for the camera
 * permission, and the other turns the view model's ResultState events into a result or a snackbar
 * message. BarcodeScanHandler shows a CameraX preview and hands the provider, a one-thread
 * executor and an ML Kit scanner to BarcodePreviewCallback, then releases the executor and scanner
 * when it leaves composition. ScanOverlay draws the viewfinder, BottomControls reads album images
 * with its own scanner client, and PermissionRationale and PermissionDenied cover a refused
 * camera.
 */
package app.social.ui

import android.Manifest
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.composables.IntentLauncher
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.data.remote.model.QrcodeParseResult
import com.alderex.ui.social.QrcodeViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Executors

/**
 * The scan page (route "scan"), written from its body ScanScreenContent and its callers: the camera
 * permission is asked for on entry (ScannerStopCoroutine); a code read from the camera or from an album
 * image goes to the view model (runQrcodeScan), whose parse result leaves through [onScanResult] and
 * whose error shows in the snackbar (QrcodeResultHandler).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScanScreen(
    onBack: () -> Unit,
    onScanResult: (QrcodeParseResult) -> Unit,
    viewModel: QrcodeViewModel = hiltViewModel(),
) {
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    // scanning starts true and busy starts false. The same holders go to both QrcodeResultHandler
    // and ScanScreenContent, so a change made by one is seen by the other, and remember keeps them
    // across recompositions.
    val scanning = remember { mutableStateOf(true) }
    val busy = remember { mutableStateOf(false) }
    val camera = remember { mutableStateOf<Any?>(null) }
    val torchOn = remember { mutableStateOf(false) }
    val uiState = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the permission state, so it restarts only when that object changes,
    // not on each recomposition. The cast gives ScannerStopCoroutine's instance the suspend block
    // type that LaunchedEffect takes.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(permission, block = ScannerStopCoroutine(permission, null) as suspend CoroutineScope.() -> Unit)
    // Keyed on the view model, this collection lasts as long as the composition. Only ResultState
    // events reach the handler; any other event is dropped.
    LaunchedEffect(viewModel) {
        val handler = QrcodeResultHandler(onScanResult, snackbarHostState, scanning, busy)
        viewModel.events.collect { event -> if (event is ResultState) handler.handle(event) }
    }
    // The content slot is the lambda that ScanScreenContent returns, called at once with the
    // Scaffold's padding.
    Scaffold(
        topBar = { ScanTopBarContent(onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Black,
    ) { padding ->
        ScanScreenContent(permission, scanning, viewModel, busy, camera, uiState, torchOn, scope, snackbarHostState)(padding)
    }
}

/** The camera preview: CameraX binds the preview and the barcode analysis (CameraBindTask) once. */
@Composable
internal fun BarcodeScanHandler(onScanSuccess: (Any) -> Unit, callback: (Any?) -> Unit, visible: Boolean) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // AndroidView runs update after creating the view and again on later recompositions. bound
    // goes with each call so the binding can be skipped once it has been made.
    val bound = remember { mutableStateOf(false) }
    val provider = remember { ProcessCameraProvider.getInstance(context) }
    // A single thread runs frame analysis in order and off the main thread. The same executor is
    // reused across recompositions until it is disposed.
    val executor = remember { Executors.newSingleThreadExecutor() }
    val scanner = remember { BarcodeScanning.getClient() }
    // Keyed on Unit, the effect runs once. Its onDispose shuts the executor and closes the scanner
    // when the preview leaves composition, so each visit does not leave a thread and a scanner
    // behind.
    DisposableEffect(Unit) { onDispose { executor.shutdown(); scanner.close() } }
    AndroidView(
        factory = { PreviewView(it) },
        modifier = Modifier.fillMaxSize(),
        update = BarcodePreviewCallback(provider, context, bound, lifecycleOwner, callback, executor, visible, scanner, onScanSuccess),
    )
}

/**
 * The viewfinder: the dimmed mask with a clear 240dp window in the middle, its corner brackets and the scan line
 * (SearchFrameDrawer; its Clear blend needs the offscreen layer), the hint under the window.
 */
@Composable
internal fun ScanOverlay() {
    // The fraction runs from 0 to 1 over 2000 ms at constant speed and then restarts at 0. The
    // State itself is handed on, so the drawer reads the current fraction when it draws.
    val line = rememberInfiniteTransition(label = "scan").animateFloat(0f, 1f, infiniteRepeatable(tween(2000, easing = LinearEasing)), label = "line")
    val lineColor = LocalThemeColors.current.primary
    // remember(lineColor) rebuilds the drawer only when the theme's primary colour changes.
    Canvas(Modifier.fillMaxSize().graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen),
        onDraw = remember(lineColor) { SearchFrameDrawer(240.dp, 24.dp, 4.dp, lineColor, line) })
    // The two weighted spacers share the leftover height equally, and the 240dp spacer matches the
    // window. This places the hint just under a window that is centred like the canvas one.
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.height(240.dp))
        Text(stringResource(R.string.social_scan_add_hint), Modifier.weight(1f).padding(top = 16.dp), color = Color.White)
    }
}

/**
 * The torch switch and the album: an image picked there is read as a camera frame is (the same
 * scanner); its code goes to [tapResult], a failure to [confirmState].
 */
@Composable
internal fun BottomControls(
    modifier: Modifier,
    hintVisible: Boolean,
    onToggle: () -> Unit,
    tapResult: (String) -> Unit,
    confirmState: (String) -> Unit,
) {
    val context = LocalContext.current
    // GetContent gives null when the picker is cancelled, and then nothing happens.
    val album = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A fresh client for each picked image. It is closed either when the task completes or
            // in the catch block, so it never outlives one image.
            val client = BarcodeScanning.getClient()
            try {
                // Only the first code's rawValue is used. An empty result or a null rawValue sends
                // the not-recognised message. fromFilePath can throw while reading the uri, which
                // the catch below handles.
                client.process(InputImage.fromFilePath(context, uri))
                    .addOnSuccessListener { codes -> codes.firstOrNull()?.rawValue?.let(tapResult) ?: confirmState("未识别到二维码") }
                    .addOnFailureListener { confirmState("二维码识别失败") }
                    .addOnCompleteListener { client.close() }
            } catch (e: Exception) {
                Log.e("ScanScreen", "相册读取失败", e)
                client.close()
                confirmState("读取图片失败，请重新选择")
            }
        }
    }
    // When hintVisible is true, the flash label gets the " 关" suffix; otherwise it gets " 开".
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(48.dp)) {
        TextButton(onClick = onToggle) { Text(stringResource(R.string.cd_flash) + if (hintVisible) " 关" else " 开", color = Color.White) }
        TextButton(onClick = { album.launch("image/*") }) { Text("相册", color = Color.White) }
    }
}

/** Asks for the camera again after a first refusal. */
@Composable
internal fun PermissionRationale(onRequestPermission: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.permission_camera_title), color = Color.White)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onRequestPermission) { Text(stringResource(R.string.permission_camera_grant)) }
    }
}

/** The camera is refused for good: only the app's settings can allow it. */
@Composable
internal fun PermissionDenied() {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.permission_camera_title), color = Color.White)
        Spacer(Modifier.height(16.dp))
        Button(onClick = { IntentLauncher(context, 10)() }) { GoToSettingsButtonText() }
    }
}
