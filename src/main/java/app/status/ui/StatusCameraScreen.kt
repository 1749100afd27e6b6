/*
 * Shows a camera screen that asks for the camera permission on entry, then draws either
 * CameraScreenContent or a rationale with a retry button. The screen holds the preview view,
 * provider, lens, flash flag, capture use case and busy flag in remembered MutableStates and
 * passes them down, so the view factory and bindCamera write into the same holders the content
 * reads. PlayerViewFactory makes the PreviewView, and once the provider future completes,
 * CameraBindRunnable runs on the main executor.
 */
package app.status.ui

import android.Manifest
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alderex.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.util.concurrent.Executor

/**
 * The status camera (status_camera), written from its body CameraScreenContent and its callers: the camera
 * permission is asked on entry; the shutter's picture goes back as a file path (onPhotoCaptured), back
 * leaves.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun StatusCameraScreen(onNavigateBack: () -> Unit, onPhotoCaptured: (String) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // A main-thread executor, remembered so recompositions reuse it; the provider listener runs on
    // it, so binding happens on the main thread.
    val executor = remember { ContextCompat.getMainExecutor(context) }
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    // Keyed on Unit, so the request runs once when the screen enters composition, not on every
    // recomposition; after a denial, the retry button below asks again.
    LaunchedEffect(Unit) { if (!permission.status.isGranted) permission.launchPermissionRequest() }
    val previewView = remember { mutableStateOf<PreviewView?>(null) }
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    val isFrontCamera = remember { mutableStateOf(false) }
    val isFlashEnabled = remember { mutableStateOf(false) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    val busy = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.permission_camera_back), tint = Color.White)
            }
        },
        containerColor = Color.Black,
    ) { padding ->
        if (permission.status.isGranted) {
            // The capture arrives as a Uri and only its path goes back to the caller; a Uri
            // without a path becomes an empty string.
            CameraScreenContent(padding, executor, previewView, cameraProvider, isFrontCamera, lifecycleOwner, context, isFlashEnabled, imageCapture, busy) { uri ->
                onPhotoCaptured(uri.path.orEmpty())
            }
        } else {
            // Shown while the permission is not granted; the permission status is observable
            // state, so granting it recomposes into the camera branch.
            Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.permission_camera_rationale), color = Color.White)
                Button(onClick = { permission.launchPermissionRequest() }) { Text(stringResource(R.string.permission_camera_grant)) }
            }
        }
    }
}

/** The preview's view: made at once, bound to the camera (CameraBindRunnable) once the provider is there. */
class PlayerViewFactory(
    private val executor: Executor,
    private val previewView: MutableState<PreviewView?>,
    private val cameraProvider: MutableState<ProcessCameraProvider?>,
    private val isFrontCamera: MutableState<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val isFlashEnabled: MutableState<Boolean>,
    private val imageCapture: MutableState<ImageCapture?>,
) : (Context) -> PreviewView {
    /**
     * Stores the new view in previewView before binding, then asks for the process-wide camera
     * provider.
     */
    override fun invoke(ctx: Context): PreviewView {
        val view = PreviewView(ctx).apply { scaleType = PreviewView.ScaleType.FILL_CENTER }
        previewView.value = view
        // getInstance returns a future, so the view is returned at once and the bind runs later,
        // when the listener fires on the given executor.
        val future = ProcessCameraProvider.getInstance(ctx)
        future.addListener(
            CameraBindRunnable(future, view, cameraProvider, isFrontCamera, lifecycleOwner, context, isFlashEnabled, imageCapture),
            executor
        )
        return view
    }
}

/** Binds a preview and a still capture (flash as set) to the front or back camera; the capture goes to [imageCapture]. */
fun bindCamera(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    isFlashEnabled: MutableState<Boolean>,
    imageCapture: MutableState<ImageCapture?>,
    cameraProvider: ProcessCameraProvider,
    previewView: PreviewView,
    isFrontCamera: Boolean,
) {
    val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
    // The flash mode is fixed into this ImageCapture when it is built, so a change to
    // isFlashEnabled takes effect only at the next bind.
    val capture = ImageCapture.Builder()
        .setFlashMode(if (isFlashEnabled.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
        .build()
    // The lens is chosen per call, so switching between front and back needs another bindCamera
    // call.
    val selector = if (isFrontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
    try {
        // Clears the use cases bound earlier, so each call replaces the previous binding instead
        // of adding to it.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(lifecycleOwner, selector, preview, capture)
        // Set only after bindToLifecycle returns, so the holder never gets a capture that was not
        // bound.
        imageCapture.value = capture
    } catch (e: Exception) {
        // Any exception from unbinding or binding is logged and shown as a short toast, and the
        // function then returns normally.
        Log.e("StatusCamera", "Camera bind failed", e)
        Toast.makeText(context, "相机启动失败", Toast.LENGTH_SHORT).show()
    }
}
