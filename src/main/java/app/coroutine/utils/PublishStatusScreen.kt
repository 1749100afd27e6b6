/*
 * Builds the publish-status screen, whose photo picking and location lookup run through four
 * activity-result launchers: camera capture, camera permission, gallery pick and location
 * permissions. The view model's three state flows are collected as Compose state, and remembered
 * flags decide which dialog shows. The camera path is tryOpenCamera, then the permission request
 * if needed, then launchCamera; launchCamera stores the output URI in pendingCameraUri before
 * launching, and the capture callback reads it back. The location path starts with
 * requestLocationAccess on first composition. A denial opens a dialog that either asks again or,
 * when isLocationPermissionBlocked holds, opens the app settings; a resume observer then retries
 * locating. View-model events go through PublishStatusCollector for as long as the composition
 * lives.
 */
@file:JvmName("PublishStatusKt")
@file:JvmMultifileClass

package app.coroutine.utils

import androidx.hilt.navigation.compose.hiltViewModel
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.ui.status.PublishStatusViewModel
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.Closeable
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.status.ui.PublishStatusUiState
import app.theme.WhereDrunkColors.LocalThemeColors as LocalAppColors
import app.status.ui.PublishStatusCollector
import app.status.ui.PublishStatusContent
import com.alderex.data.remote.model.PoiSelectionItem

// The publish-status screen and its camera and location steps; the helpers of the same facade
// (PublishStatusKt) are in PublishStatusKt.kt, which builds without this screen.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublishStatusScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCamera: () -> Unit,
    onPublishSuccess: () -> Unit,
    initialText: String? = null,
    onCancel: (() -> Unit)? = null,
    viewModel: PublishStatusViewModel = hiltViewModel()
) {
    // These are State objects, not snapshots. The launcher callbacks below read .value when they
    // fire, so they see the current photo count rather than the count at composition time.
    val uiState = viewModel.uiState.collectAsState()
    val locationUiState = viewModel.locationUiState.collectAsState()
    val anonymousUiState = viewModel.anonymousUiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val locationListReady = remember { mutableStateOf(false) }
    val showCameraPermissionDialog = remember { mutableStateOf(false) }
    val showLocationPermissionDialog = remember { mutableStateOf(false) }
    val showDiscardDialog = remember { mutableStateOf(false) }
    val showPoiSheet = remember { mutableStateOf(false) }
    // Set true only when a system location prompt is actually launched.
    // isLocationPermissionBlocked needs it because the rationale check is false both before any
    // request and after a permanent denial.
    val locationPermissionRequested = remember { mutableStateOf(false) }
    // Set only just before the app-settings page is opened. The resume observer below acts only
    // while this is true, and clears it on the first resume.
    val waitingForSettingsReturn = remember { mutableStateOf(false) }
    val realNameRequired = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val locationPermissions = remember {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
    // Height of the photo grid: three rows of 3:4 tiles plus spacing
    val contentWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp
    val spacing = 8.dp
    val gridWidth = contentWidth - spacing
    // Worked example on a 392dp-wide screen: contentWidth 360, gridWidth 352, tileHeight 352 / 3 *
    // 4 / 3 ≈ 156.4, photoGridHeight 16 + 469.3 ≈ 485.3, photoAreaHeight ≈ 493.3.
    val tileHeight = gridWidth / 3 * 4f / 3f
    val photoGridHeight = spacing * 2 + tileHeight * 3
    val photoAreaHeight = spacing + photoGridHeight
    // TakePicture reports only a success boolean, so the URI the photo was written to has to be
    // kept here between launch and result.
    val pendingCameraUri = remember { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = pendingCameraUri.value
        // A cancelled or failed capture adds nothing; so does a missing URI.
        if (success && uri != null) {
            viewModel.addImage(uri)
        }
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchCamera(context, cameraLauncher, pendingCameraUri)
        } else {
            showCameraPermissionDialog.value = true
        }
    }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val remaining = 9 - uiState.value.selectedPhotos.size
        uris.take(remaining.coerceAtLeast(0)).forEach { viewModel.addImage(it) }
    }
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) {
                viewModel.autoLocate()
            } else {
                showLocationPermissionDialog.value = true
            }
        }
    // initialText is the photoPath that the status camera hands back through the saved state: a new
    // path adds that photo; null adds nothing.
    LaunchedEffect(initialText) {
        // Keyed on initialText, this reruns only when the value changes, so recomposing with the
        // same path does not add the photo twice.
        if (initialText != null) {
            viewModel.addImage(Uri.fromFile(File(initialText)))
        }
    }
    // Keyed on Unit, this asks for location once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        requestLocationAccess(context, viewModel, locationPermissionLauncher, locationPermissions, locationPermissionRequested)
    }
    // Keyed on the flag as well, so the observer is replaced each time the flag changes. The
    // observer itself reads .value when the event arrives.
    DisposableEffect(lifecycleOwner, waitingForSettingsReturn.value) {
        // Retry locating once the user comes back from the system settings
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && waitingForSettingsReturn.value) {
                // Cleared before the permission check, so later resumes do not retry even when the
                // permission is still missing.
                waitingForSettingsReturn.value = false
                val granted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                // Checked again here because the launcher callback does not fire for changes made
                // in the settings page.
                if (granted) {
                    viewModel.autoLocate()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(locationUiState.value) {
        // True once the location state holds at least one entry; it is recomputed whenever that
        // state changes.
        locationListReady.value = (locationUiState.value as List<*>).isNotEmpty()
    }
    val selectedPhotos = uiState.value.selectedPhotos
    // Runs in the composition's coroutine scope, so event collection stops when the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        // Collected for the whole lifetime of the composition through the first commit's StatusEventCollector: an
        // error's snackbar, a publish closing the screen, the camera, the real-name flag.
        PublishStatusCollector(viewModel, snackbarHostState, onPublishSuccess, context, cameraPermissionLauncher, uiState,
            cameraLauncher, pendingCameraUri, showDiscardDialog, realNameRequired).collectEvents()
    }
    // The dialogs show while their flags are true. Every button and the outside tap clear the flag
    // themselves, because AlertDialog does not close on its own.
    if (showCameraPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showCameraPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showCameraPermissionDialog.value = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }) { Text("去设置") }
            },
            dismissButton = {
                TextButton(onClick = { showCameraPermissionDialog.value = false }) { Text("取消") }
            },
            title = { Text("需要相机权限") },
            text = { Text("请在设置中开启相机权限后重试。") }
        )
    }
    if (showLocationPermissionDialog.value) {
        // Computed when the dialog composes, which is after the denial that set
        // locationPermissionRequested.
        val blocked = isLocationPermissionBlocked(context, locationPermissionRequested.value)
        AlertDialog(
            onDismissRequest = { showLocationPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showLocationPermissionDialog.value = false
                    if (blocked) {
                        // Set before leaving for settings, so the ON_RESUME on return finds it
                        // true.
                        waitingForSettingsReturn.value = true
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } else {
                        // When not blocked the system prompt can still appear, so the dialog asks
                        // again instead of opening settings.
                        requestLocationAccess(
                            context,
                            viewModel,
                            locationPermissionLauncher,
                            locationPermissions,
                            locationPermissionRequested
                        )
                    }
                }) { Text("去设置") }
            },
            dismissButton = {
                TextButton(onClick = { showLocationPermissionDialog.value = false }) { Text("取消") }
            },
            title = { Text("需要定位权限") },
            text = { Text("请在设置开启定位权限后，重新打开定位功能。") }
        )
    }
    if (showDiscardDialog.value) {
        AlertDialog(
            onDismissRequest = { showDiscardDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDiscardDialog.value = false
                    onCancel?.invoke()
                }) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = { showDiscardDialog.value = false }) { Text("取消") }
            },
            title = { Text("放弃编辑") },
            text = { Text("确定放弃本次编辑吗？") }
        )
    }
    val colors = LocalAppColors.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("发布动态") },
                navigationIcon = { TextButton(onClick = onNavigateBack) { Text("返回") } },
                actions = {
                    TextButton(onClick = { viewModel.publishStatus() }, enabled = uiState.value.canPublish) {
                        Text("发布")
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background
    ) { padding ->
        PublishStatusContent(
            colors,
            viewModel,
            selectedPhotos,
            photoAreaHeight,
            context,
            onNavigateToCamera,
            uiState,
            { galleryLauncher.launch("image/*") },
            locationPermissionLauncher,
            locationPermissions,
            locationPermissionRequested,
            showPoiSheet,
            showLocationPermissionDialog,
            anonymousUiState,
            locationUiState as State<List<PoiSelectionItem>>
        )(padding)
    }
}

/**
 * Writes the capture to a new cache-dir file named by the current millisecond and shares it
 * through a FileProvider at the package's fileprovider authority. Any exception, such as a path
 * the provider does not cover or a launch failure, becomes a short toast instead of a crash.
 */
fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pendingCameraUri: MutableState<Uri?>
) {
    try {
        val outputFile = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputFile)
        // Stored before launch so the result callback finds the URI for this capture.
        pendingCameraUri.value = uri
        cameraLauncher.launch(uri)
    } catch (e: Exception) {
        Toast.makeText(context, "相机启动失败，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Does nothing once nine photos are selected. Otherwise it launches the camera directly when
 * CAMERA is already granted, or asks for it first; the permission callback then launches the
 * camera or shows the settings dialog.
 */
fun tryOpenCamera(
    context: Context,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    uiState: State<PublishStatusUiState>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pendingCameraUri: MutableState<Uri?>
) {
    if (uiState.value.selectedPhotos.size < 9) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera(context, cameraLauncher, pendingCameraUri)
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}

/**
 * Locates at once when either location permission is held. Otherwise it marks that a request was
 * made and shows the system prompt for both permissions; the launcher's callback handles the
 * answer.
 */
fun requestLocationAccess(
    context: Context,
    viewModel: PublishStatusViewModel,
    locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    locationPermissions: Array<String>,
    locationPermissionRequested: MutableState<Boolean>
) {
    val hasFine = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    val hasCoarse = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    if (hasFine || hasCoarse) {
        viewModel.autoLocate()
    } else {
        locationPermissionRequested.value = true
        locationPermissionLauncher.launch(locationPermissions)
    }
}

/**
 * Whether the system no longer shows the location prompt: a request was made and the activity
 * gives no rationale for either location permission.
 */
fun isLocationPermissionBlocked(context: Context, requested: Boolean): Boolean {
    // A context that is not an Activity cannot be asked for rationale, so it counts as not blocked
    // and the dialog asks again instead of opening settings.
    val activity = context as? android.app.Activity ?: return false
    return requested &&
        !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
        !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
}
