package app.chat2

import android.Manifest
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.status.ui.PlayerViewFactory
import app.status.ui.bindCamera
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
 * is told by CameraCaptureCallback's toast. Video recording stays out: CameraX's VideoCapture
 * (camera-video) is not in the build.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ChatCameraScreen(onBack: () -> Unit, viewModel: ChatViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val colors = LocalThemeColors.current
    val executor = remember { ContextCompat.getMainExecutor(context) }
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    LaunchedEffect(Unit) { if (!permission.status.isGranted) permission.launchPermissionRequest() }
    val previewView = remember { mutableStateOf<PreviewView?>(null) }
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    val isFrontCamera = remember { mutableStateOf(false) }
    val isFlashEnabled = remember { mutableStateOf(false) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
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
            AndroidView(
                factory = PlayerViewFactory(executor, previewView, cameraProvider, isFrontCamera, lifecycleOwner, context, isFlashEnabled, imageCapture),
                modifier = Modifier.fillMaxSize(),
            )
            Row(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(24.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { isFlashEnabled.value = !isFlashEnabled.value }) { FlashToggleIcon(isFlashEnabled, colors)() }
                FloatingActionButton(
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
                IconButton(onClick = {
                    isFrontCamera.value = !isFrontCamera.value
                    val provider = cameraProvider.value
                    val view = previewView.value
                    if (provider != null && view != null) bindCamera(lifecycleOwner, context, isFlashEnabled, imageCapture, provider, view, isFrontCamera.value)
                }) { ChatCameraSwitchIcon(colors) }
            }
        }
    }
}
