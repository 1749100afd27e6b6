/*
 * Composes the avatar camera screen: a full-size camera preview, a face guide overlay and a
 * translucent bottom panel with hints, the shutter and the beauty toggle. The preview writes its
 * ImageCapture and the detected face state into caller-owned MutableStates. The overlay and hint
 * text read the face state back, and the shutter reads the ImageCapture through takePhoto.
 * takePhoto updates the view model's UI state, then passes the captured image to
 * SaveAvatarLauncher in viewModelScope, or the error to AvatarErrorHandler. The unlock dialog is
 * shown while showBeautyDialog is true, and both of its callbacks clear that flag.
 */
package app.avatar

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.PromptDialog
import app.theme.AppThemeColors
import com.alderex.R
import com.alderex.ui.camera.AvatarViewModel
import java.util.concurrent.Executor

/**
 * All state is hoisted: this function only reads the State parameters and writes captureState,
 * faceStatus and showBeautyDialog, so the caller owns their lifetime.
 */
@Composable
public fun AvatarCameraContent(paddingValues: PaddingValues, captureState: MutableState<ImageCapture?>, faceStatus: MutableState<FaceState>, viewModel: AvatarViewModel, showFaceBox: State<Boolean>, faceBoxX: State<Float>, faceBoxY: State<Float>, faceBoxSize: State<Float>, appColors: AppThemeColors, context: Context, executor: Executor, uiState: State<AvatarUiState>, beautyEnabled: State<Boolean>, showBeautyDialog: MutableState<Boolean>, onUnlockClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // The lambdas are remembered so each recomposition passes the same instances to
        // CameraPreview; they write straight into the hoisted states, which recomposes every
        // reader of faceStatus.
        CameraPreview(
            remember { { imageCapture: ImageCapture -> captureState.value = imageCapture } },
            Modifier.fillMaxSize(),
            remember { { status: FaceState -> faceStatus.value = status } }
        )
        FaceGuideOverlay(Modifier.fillMaxSize(), faceStatus.value)
        // The panel is anchored at the bottom over the preview, with a 70%-opaque black background
        // so the white text stays readable on any camera image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.7f))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The control panel and its 12 dp gap appear only while showFaceBox is true; the face
            // box position and size are read here as plain values, so each change recomposes the
            // panel.
            if (showFaceBox.value) {
                BeautyControlPanel(
                    faceBoxX.value,
                    faceBoxY.value,
                    faceBoxSize.value,
                    SliderBinding(viewModel, 0),
                    SliderBinding(viewModel, 1),
                    SliderBinding(viewModel, 2)
                )
                Spacer(Modifier.height(12.dp))
            }
            // As an expression this when must be exhaustive, so a new FaceState constant needs a
            // branch here; only NO_FACE uses a string resource, and the other branches are inline
            // literals.
            val hint = when (faceStatus.value) {
                FaceState.NO_FACE -> stringResource(R.string.avatar_camera_hint)
                FaceState.FACE_OK -> "\u5f88\u597d\uff0c\u8bf7\u4fdd\u6301\u4e0d\u52a8"
                FaceState.FACE_TOO_FAR -> "\u8bf7\u9760\u8fd1\u4e00\u4e9b"
                FaceState.FACE_TOO_CLOSE -> "\u8bf7\u7a0d\u5fae\u8fdc\u4e00\u4e9b"
                FaceState.FACE_OFF_CENTER -> "\u8bf7\u5c06\u9762\u90e8\u79fb\u81f3\u6846\u5185\u4e2d\u592e"
            }
            // The same hint is drawn twice: here in bodyMedium at 80% alpha, and again below the
            // button row.
            Text(
                text = hint,
                color = Color.White.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer on the left and the weighted column on the right get equal
                // widths, which keeps the 72 dp shutter centred; with 312 dp of row width, each
                // side gets (312 − 72) / 2 = 120 dp.
                Spacer(Modifier.weight(1f))
                FloatingActionButton(
                    onClick = { takePhoto(captureState, viewModel, context, executor) },
                    modifier = Modifier.size(72.dp),
                    shape = CircleShape,
                    containerColor = if (!uiState.value.isTakingPhoto) MaterialTheme.colorScheme.primary else appColors.textSecondary
                ) {
                    Icon(Icons.Filled.CameraAlt, contentDescription = null)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BeautyButton(beautyEnabled.value, AvatarActionHandler(viewModel, 0))
                }
            }
            Spacer(Modifier.height(8.dp))
            // This is the second rendering of the same hint, smaller and at 70% alpha.
            Text(
                text = hint,
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (showBeautyDialog.value) {
            // Keyed on onUnlockClick so a new callback from the caller replaces the remembered
            // lambda; the dialog flag is cleared before the unlock action runs.
            val onConfirm = remember(onUnlockClick) {
                {
                    showBeautyDialog.value = false
                    onUnlockClick()
                }
            }
            val onDismiss = remember { { showBeautyDialog.value = false } }
            PromptDialog(
                "\u7f8e\u989c\u81ea\u62cd",
                "\u5f00\u901a\u661f\u5149\u4f1a\u5458\u5373\u53ef\u89e3\u9501\u7f8e\u989c\u529f\u80fd\n\u78e8\u76ae\u3001\u7f8e\u767d\u3001\u9510\u5316\u7b49\u591a\u79cd\u6548\u679c",
                "\u53bb\u5f00\u901a",
                onConfirm,
                onDismiss
            )
        }
    }
}

/**
 * The shutter: the picture is taken in memory and saved off the main thread (SaveAvatarLauncher), which hands
 * the saved path on as PhotoCaptured; a failed capture goes to the first commit's AvatarErrorHandler (PhotoFailureJob's error).
 */
internal fun takePhoto(captureState: MutableState<ImageCapture?>, viewModel: AvatarViewModel, context: Context, executor: Executor) {
    // Returns without touching the UI state until CameraPreview has supplied an ImageCapture.
    val capture = captureState.value ?: return
    // The state is updated synchronously before takePicture is called, so it is already in place
    // when either callback runs.
    viewModel._uiState.update { AvatarUiState.copy(it, true, null, false, 0f, 14) }
    // The image is captured in memory as an ImageProxy rather than written to a file, and both
    // callbacks run on the given executor.
    capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
            // Saving runs in viewModelScope, so it is not tied to this composable but is cancelled
            // along with the view model; the ImageProxy is handed over as is.
            viewModel.viewModelScope.launch { SaveAvatarLauncher(viewModel, image, context) }
        }

        override fun onError(exception: ImageCaptureException) {
            // A new AvatarErrorHandler is built for each failure and given the exception.
            AvatarErrorHandler(viewModel, context).onException(exception)
        }
    })
}
