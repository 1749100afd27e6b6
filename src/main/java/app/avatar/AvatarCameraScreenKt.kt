/*
 * A Compose screen for taking an avatar photo. While the camera permission is missing it shows a
 * guide page and returns early; once granted, it shows a Scaffold with a back button and hands the
 * view model's collected states to AvatarCameraContent. CameraPreview binds CameraX preview,
 * capture and face analysis to the lifecycle, passes each new ImageCapture out by callback, and
 * reports face states. FaceGuideOverlay colours a guide oval by face state, and the beauty
 * composables are stateless sliders and a toggle whose values live with their callers.
 */
package app.avatar

import androidx.hilt.navigation.compose.hiltViewModel
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.alderex.R
import com.alderex.ui.camera.AvatarViewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 头像拍照页面：相机权限引导、取景预览、人脸引导与美颜开关。
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AvatarCameraScreen(
    onNavigateBack: () -> Unit,
    onPhotoTaken: (String) -> Unit,
    onNavigateToUpload: () -> Unit = {},
    viewModel: AvatarViewModel = hiltViewModel(),
) {
    // Each view-model flow becomes a State object that is passed down unread, so its value is only
    // read inside AvatarCameraContent.
    val uiState = viewModel.uiState.collectAsState()
    val ctx = LocalContext.current
    val c = LocalThemeColors.current
    // Holds the current ImageCapture use case and stays null until a bound one is supplied.
    // Remember keeps the same holder across recompositions.
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    // The main-thread executor is looked up once per composition and reused.
    val dispatcher = remember { ContextCompat.getMainExecutor(ctx) }
    // Face state shared with the content composable, starting at NO_FACE until analysis reports
    // otherwise.
    val s = remember { mutableStateOf(FaceState.NO_FACE) }

    val faceKindFlow = viewModel.isUploading.collectAsState()
    val progress = viewModel.progressFlow.collectAsState()
    val slotState = viewModel.zoom.collectAsState()
    val screenAvatarType = viewModel.noise.collectAsState()
    val skinFlow = viewModel.isGeneratingPhoto.collectAsState()

    // 美颜开关
    var isBeautyEnabled by remember { mutableStateOf(false) }
    // This is a MutableState object rather than a delegated var because the holder itself is
    // passed to the event collector and to the content, and both read or write it.
    val showBeautyDialog = remember { mutableStateOf(false) }

    // Reading permState.status during composition makes this screen recompose when the permission
    // result changes, which swaps the guide page for the camera.
    val permState = rememberPermissionState(Manifest.permission.CAMERA)

    // Keyed on Unit, so it starts once and keeps collecting for as long as this composable stays
    // in composition. It sits before the permission check, so collection runs even while the
    // permission screen is shown. Beauty is switched off before the path is handed on.
    // The view model's events (AvatarStateCollectorContinuation): a saved photo, a free user's 美颜 (the upgrade
    // dialog), an error's toast; handled on the main thread, as the shutter's photo is saved on the camera's.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.Main) {
            // The lambda and the dialog state are captured once, when the effect starts.
            AvatarStateCollectorContinuation(viewModel, { path ->
                isBeautyEnabled = false
                onPhotoTaken(path as String)
            }, ctx, showBeautyDialog as MutableState<Any?>)
        }
    }

    // 未授予相机权限：显示引导页
    if (!permState.status.isGranted) {
        // Full-screen black page with a title, a rationale, a grant button and two text buttons,
        // stacked centrally.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.permission_camera_title), color = Color.White, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.permission_camera_rationale),
                    color = Color.White.copy(alpha = 0.75f),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
                // The grant button's handler is built from the permission state and passed as a
                // ready-made click action.
                Button(onClick = DelegatingAction(permState, 0)) { Text(stringResource(R.string.permission_camera_grant)) }
                Spacer(Modifier.height(8.dp))
                // Opens this app's page in system settings, built from a package URI of the form
                // package:<packageName>, so the camera permission can be switched on there.
                TextButton(onClick = {
                    ctx.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", ctx.packageName, null),
                        )
                    )
                }) { Text(stringResource(R.string.permission_camera_settings)) }
                TextButton(onClick = onNavigateBack) { Text(stringResource(R.string.permission_camera_back)) }
            }
        }
        // The early return stops composition here, so no camera use case is bound until the
        // permission is granted.
        return
    }

    // The top bar holds only the back icon. innerPadding is passed on so the content can keep
    // clear of it.
    Scaffold(
        topBar = {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
        },
        containerColor = Color.Black,
    ) { innerPadding ->
        // The preview, the guide oval, the beauty sliders and the shutter.
        AvatarCameraContent(innerPadding, imageCapture, s, viewModel, faceKindFlow, progress, slotState, screenAvatarType,
            c, ctx, dispatcher, uiState, skinFlow, showBeautyDialog, onNavigateToUpload)
    }
}

/**
 * 美颜控制面板：磨皮 / 美白 / 锐化三个滑杆。
 */
@Composable
fun BeautyControlPanel(
    smoothing: Float,
    whitening: Float,
    sharpening: Float,
    onSmoothingChange: (Float) -> Unit,
    onWhiteningChange: (Float) -> Unit,
    onSharpeningChange: (Float) -> Unit,
) {
    // Stateless. The caller owns all three values and must feed each change back in, or the
    // sliders snap back to the old value.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each slider is wired to its own callback, in the order given by the panel's doc comment.
        BeautySlider(label = "\u78e8\u76ae", value = smoothing, onValueChange = onSmoothingChange)
        Spacer(Modifier.height(4.dp))
        BeautySlider(label = "\u7f8e\u767d", value = whitening, onValueChange = onWhiteningChange)
        Spacer(Modifier.height(4.dp))
        BeautySlider(label = "\u9510\u5316", value = sharpening, onValueChange = onSharpeningChange)
    }
}

@Composable
fun BeautySlider(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
) {
    // The label and the value text have fixed widths (36dp and 30dp), and the slider's weight
    // gives it the remaining width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label, color = Color.White, fontSize = 12.sp,
            modifier = Modifier.width(36.dp),
        )
        // The range is 0 to 1. The value text after the slider multiplies by 100 and truncates, so
        // 0.456 shows 45 and 1.0 shows 100.
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = 0f..1f,
            modifier = Modifier.weight(1f),
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFFFF69B4),
                activeTrackColor = Color(0xFFFF69B4),
            ),
        )
        // 以百分比显示当前值
        Text(
            text = "${(100 * value).toInt()}", color = Color.White, fontSize = 12.sp,
            modifier = Modifier.width(30.dp),
        )
    }
}

/**
 * 美颜开关按钮，开启时显示高亮文字。
 */
@Composable
fun BeautyButton(
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The icon turns pink when selected and stays white otherwise.
    IconButton(onClick = onClick) {
        Icon(
            Icons.Filled.Face,
            contentDescription = "\u7f8e\u989c",
            tint = if (selected) Color(0xFFFF69B4) else Color.White,
        )
    }
    // The label is emitted beside the icon in whatever layout the caller places around this
    // composable. When not selected, only the icon appears.
    if (selected) {
        Text(text = "\u7f8e\u989c", color = Color(0xFFFF69B4), fontSize = 10.sp)
    }
}

/**
 * CameraX 取景器：PreviewView 预览，ImageAnalysis 做人脸检测。
 */
@Composable
fun CameraPreview(
    onImageCaptureReady: (ImageCapture) -> Unit,
    modifier: Modifier = Modifier,
    onFaceStateChanged: (FaceState) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // 只保留最新一帧，避免分析积压
    val imageAnalysis = remember {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(
                    ContextCompat.getMainExecutor(context),
                    FaceAnalyzer { state -> onFaceStateChanged(state) },
                )
            }
    }
    // The update block does the binding. Each time it runs, it fetches the camera provider and
    // rebinds all use cases.
    AndroidView(
        factory = { PreviewView(it) },
        modifier = modifier,
        update = { previewView ->
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener({
                // The listener runs only after the future has completed, so get() returns without
                // blocking.
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }
                val capture = ImageCapture.Builder().build()
                // Unbinding first clears use cases left from an earlier run, so the same analysis
                // instance is not bound twice.
                cameraProvider.unbindAll()
                // Bound to the lifecycle owner, the front camera opens and closes with that
                // lifecycle.
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_FRONT_CAMERA,
                    preview,
                    capture,
                    imageAnalysis,
                )
                // Every bind creates a fresh ImageCapture and unbinds the old one, so the caller
                // should replace the instance it holds with this one.
                onImageCaptureReady(capture)
            }, ContextCompat.getMainExecutor(context))
        },
    )
}

/**
 * 人脸引导层：按人脸状态改变引导框颜色。
 */
@Composable
fun FaceGuideOverlay(
    modifier: Modifier = Modifier,
    faceState: FaceState = FaceState.NO_FACE,
) {
    // 第一种状态白色，第二种绿色，其余琥珀色
    val accentColor = when (faceState.ordinal) {
        // The mapping follows FaceState's declaration order, so reordering the enum changes which
        // state gets which colour.
        0 -> Color.White
        1 -> Color(0xFF4CAF50)
        else -> Color(0xFFFFC107)
    }
    Canvas(modifier = modifier.fillMaxSize()) {
        // The oval is 70% of the canvas width and 1.3 times as tall as it is wide, centred. On a
        // 1080×1920 canvas it is 756×982.8 with its top-left at (162, 468.6). If the canvas is
        // shorter than the oval, the top becomes negative and the oval is clipped.
        val ovalWidth = size.width * 0.7f
        val ovalHeight = ovalWidth * 1.3f
        drawOval(
            color = accentColor,
            topLeft = Offset((size.width - ovalWidth) / 2, (size.height - ovalHeight) / 2),
            size = Size(ovalWidth, ovalHeight),
            style = Stroke(width = 3.dp.toPx()),
        )
    }
}

