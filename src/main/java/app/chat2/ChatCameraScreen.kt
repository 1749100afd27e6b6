/*
 * Runs the chat's in-app camera as a Compose screen over CameraX. Composition keeps the camera
 * state in remembered holders. The PreviewView's factory fetches the ProcessCameraProvider and,
 * once it is ready, hands it and those holders to CameraBindRunnable on the main executor;
 * bindCamera rebinds the preview, still capture and video capture whenever the lens flips. A photo
 * is written to the cache directory and sent as a JPEG image, while a finished recording arrives
 * through capturedVideoUri and is sent as a video. Each send is followed by onBack, so the camera
 * closes after every capture.
 */
package app.chat2

import android.Manifest
import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.ui.im.ChatViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File

/**
 * The chat camera (chat_camera/{conversationId}/{targetUserId}, the attachment panel's 拍照), written from
 * its parts and callers: the camera permission asked on entry, the preview (bound as the status camera's),
 * flash (FlashToggleIcon) and front/back (ChatCameraSwitchIcon); the shutter's picture goes out in the chat
 * as an image message, as an album pick does (uploadAndSendImage), and the camera closes; a failed capture
 * is told by CameraCaptureCallback's toast. In 录像 mode the shutter starts a recording (StartVideoRecordingAction,
 * CameraX's Recorder) and stops it; the finished video (VideoRecordListener) goes out as a video message, and the
 * camera closes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ChatCameraScreen(onBack: () -> Unit, viewModel: ChatViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val colors = LocalThemeColors.current
    // The main-thread executor is handed to the provider listener, the picture callback and the
    // recording start, so it is created once per composition and reused.
    val executor = remember { ContextCompat.getMainExecutor(context) }
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    // Keyed on Unit, the request runs once when the screen enters composition, and only if the
    // camera permission is not yet held; after a denial the grant button below asks again.
    LaunchedEffect(Unit) { if (!permission.status.isGranted) permission.launchPermissionRequest() }
    val previewView = remember { mutableStateOf<PreviewView?>(null) }
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    val isFrontCamera = remember { mutableStateOf(false) }
    val isFlashEnabled = remember { mutableStateOf(false) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    // These holders are typed Any?, so readers cast them (recording as Recording?, the URI as
    // Uri?) or compare them with == true, which treats a null like false.
    val videoCapture = remember { mutableStateOf<Any?>(null) }
    val isVideoMode = remember { mutableStateOf(false) }
    val isRecording = remember { mutableStateOf<Any?>(false) }
    val recordingProgress = remember { mutableFloatStateOf(0f) }
    val capturedVideoUri = remember { mutableStateOf<Any?>(null) }
    val capturedVideoDuration = remember { mutableIntStateOf(0) }
    val recording = remember { mutableStateOf<Any?>(null) }
    // A recording still running when the camera leaves is closed.
    DisposableEffect(Unit) { RecorderDisposableEffect(0, recording) }
    // Keyed on the URI, this runs each time a new value lands: the initial null returns at once,
    // and a real URI is sent with the duration read at that moment, after which the camera closes.
    LaunchedEffect(capturedVideoUri.value) {
        val uri = capturedVideoUri.value as Uri? ?: return@LaunchedEffect
        uploadAndSendVideo(viewModel, context.contentResolver, uri, capturedVideoDuration.intValue)
        onBack()
    }
    Scaffold(
        topBar = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.permission_camera_back), tint = Color.White)
            }
        },
        containerColor = Color.Black,
    ) { padding ->
        if (!permission.status.isGranted) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Button(onClick = { permission.launchPermissionRequest() }) { Text(stringResource(R.string.permission_camera_grant)) }
            }
            return@Scaffold
        }
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The factory runs once for the view, so the provider is requested and bound once per
            // preview, not on every recomposition.
            AndroidView(
                factory = { ctx ->
                    PreviewView(ctx).also { view ->
                        view.scaleType = PreviewView.ScaleType.FILL_CENTER
                        // The view is kept so the lens switch can rebind onto the same surface
                        // later.
                        previewView.value = view
                        val future = ProcessCameraProvider.getInstance(ctx)
                        // The listener fires on the main executor once the provider future
                        // completes; it gets the back lens as the default along with every holder
                        // it may fill.
                        future.addListener(CameraBindRunnable(future, view, cameraProvider, isFrontCamera, CameraSelector.LENS_FACING_BACK,
                            lifecycleOwner, context, isFlashEnabled, imageCapture, videoCapture), executor)
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                // Photo mode cannot be picked while a recording runs, so the shutter that stops
                // the recording stays on screen; the 录像 button has no such guard.
                TextButton(onClick = { isVideoMode.value = false }, enabled = isRecording.value != true) {
                    Text("拍照", color = if (isVideoMode.value) Color.White else colors.primary)
                }
                TextButton(onClick = { isVideoMode.value = true }) { Text("录像", color = if (isVideoMode.value) colors.primary else Color.White) }
            }
            Row(
                Modifier.fillMaxWidth().padding(24.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flag flips first and is then applied to the bound ImageCapture at once;
                // before any bind imageCapture is null, so only the flag changes, and bindCamera
                // reads it when it builds the next capture.
                IconButton(onClick = {
                    isFlashEnabled.value = !isFlashEnabled.value
                    imageCapture.value?.flashMode = if (isFlashEnabled.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                }) { FlashToggleIcon(isFlashEnabled, colors)() }
                // There is one shutter per mode: in video mode it stops the running Recording or
                // starts a new one, and while recording it shows Stop on the statusError colour.
                if (isVideoMode.value) FloatingActionButton(
                    onClick = {
                        if (isRecording.value == true) (recording.value as Recording?)?.stop()
                        else StartVideoRecordingAction(context, executor, videoCapture, isRecording, recordingProgress, capturedVideoUri,
                            capturedVideoDuration, recording)()
                    },
                    shape = CircleShape,
                    containerColor = if (isRecording.value == true) colors.statusError else colors.primary,
                    modifier = Modifier.size(72.dp),
                ) {
                    val recordingNow = isRecording.value == true
                    Icon(if (recordingNow) Icons.Default.Stop else Icons.Default.Videocam, contentDescription = if (recordingNow) "停止录制" else "录制",
                        tint = Color.White, modifier = Modifier.size(36.dp))
                } else FloatingActionButton(
                    onClick = {
                        val capture = imageCapture.value ?: return@FloatingActionButton
                        val file = File(context.cacheDir, "chat_${System.currentTimeMillis()}.jpg")
                        val onSaved: (android.net.Uri) -> Unit = { uri ->
                            uploadAndSendImage(viewModel, context.contentResolver, uri, "image/jpeg")
                            onBack()
                        }
                        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), executor, CameraCaptureCallback(file, onSaved, context, 0))
                    },
                    shape = CircleShape,
                    containerColor = colors.primary,
                    modifier = Modifier.size(72.dp),
                ) {
                    Icon(Icons.Default.Camera, contentDescription = stringResource(R.string.cd_capture), tint = Color.White, modifier = Modifier.size(36.dp))
                }
                // The flag flips before the rebind, so bindCamera sees the new lens; while the
                // provider or the view is still null, only the flag changes.
                IconButton(onClick = {
                    isFrontCamera.value = !isFrontCamera.value
                    val provider = cameraProvider.value
                    val view = previewView.value
                    if (provider != null && view != null) {
                        bindCamera(CameraSelector.LENS_FACING_BACK, lifecycleOwner, context, isFlashEnabled, imageCapture, videoCapture, provider, view, isFrontCamera.value)
                    }
                }) { ChatCameraSwitchIcon(colors) }
            }
            }
        }
    }
}

/**
 * Binds a preview, a still capture (flash as set) and a video capture (CameraX's Recorder) to the front camera or
 * the [lensFacing] one; the captures go to [imageCapture] and [videoCapture].
 */
fun bindCamera(
    lensFacing: Int,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    isFlashEnabled: MutableState<Boolean>,
    imageCapture: MutableState<ImageCapture?>,
    videoCapture: MutableState<Any?>,
    cameraProvider: ProcessCameraProvider,
    previewView: PreviewView,
    isFrontCamera: Boolean,
) {
    // The preview draws into the PreviewView's surface provider.
    val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
    val capture = ImageCapture.Builder()
        .setFlashMode(if (isFlashEnabled.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
        .build()
    // The Recorder uses its builder's default settings.
    val video = VideoCapture.withOutput(Recorder.Builder().build())
    // For example, isFrontCamera true selects LENS_FACING_FRONT whatever lensFacing is; false uses
    // lensFacing, which the switch here passes as LENS_FACING_BACK.
    val selector = CameraSelector.Builder().requireLensFacing(if (isFrontCamera) CameraSelector.LENS_FACING_FRONT else lensFacing).build()
    try {
        // Everything bound to the provider is unbound first, so a lens switch replaces the earlier
        // use cases instead of adding to them.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(lifecycleOwner, selector, preview, capture, video)
        // The captures are published only after bindToLifecycle returns; when binding throws, the
        // error is logged, a toast shows and these assignments are skipped.
        imageCapture.value = capture
        videoCapture.value = video
    } catch (e: Exception) {
        Log.e("ChatCamera", "Camera bind failed", e)
        Toast.makeText(context, "相机启动失败", Toast.LENGTH_SHORT).show()
    }
}
