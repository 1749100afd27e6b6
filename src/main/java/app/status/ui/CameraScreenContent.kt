package app.status.ui

import android.content.Context
import android.net.Uri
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.alderex.R
import java.util.concurrent.Executor
import app.chat2.CaptureClickAction
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.shape.CircleShape
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * Main content of the camera screen.
 */
@Composable
fun CameraScreenContent(
    paddingValues: PaddingValues,
    executor: Executor,
    cameraState: MutableState<PreviewView?>,
    hintState: MutableState<ProcessCameraProvider?>,
    drinkState: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    flashState: MutableState<Boolean>,
    captureState: MutableState<ImageCapture?>,
    busyState: MutableState<Boolean>,
    onCapture: (Uri) -> Unit
) {
    // The preview fills the Box, and the panel declared after it is drawn on top of it at the
    // bottom. Padding is applied to the Box, so both stay inside paddingValues. AndroidView calls
    // the factory only when it creates the view, so the preview is given the state objects rather
    // than their current values. The preview factory, the capture action and the switch action
    // share the same MutableState objects, so a change made through one is seen by the others.
    // busyState goes only to the capture action.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Camera preview
        AndroidView(
            factory = PlayerViewFactory(
                executor,
                cameraState,
                hintState,
                drinkState,
                lifecycleOwner,
                context,
                flashState,
                captureState
            ),
            modifier = Modifier.fillMaxSize()
        )

        // Overlay with controls at bottom
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.7f))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text is white on the panel's 70% black background. The lower hint uses 70%
            // alpha, so it appears dimmer than this one.
            Text(
                text = stringResource(R.string.status_camera_hint),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Controls row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Flash toggle
                IconButton(
                    onClick = {
                        flashState.value = !flashState.value
                        captureState.value?.flashMode = if (flashState.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                    }
                ) {
                    // Both the icon and the tint read flashState, so a tap recomposes this button:
                    // true shows a yellow FlashOn and false shows a white FlashOff.
                    Icon(
                        imageVector = if (flashState.value) {
                            Icons.Default.FlashOn
                        } else {
                            Icons.Default.FlashOff
                        },
                        contentDescription = stringResource(R.string.cd_flash),
                        tint = if (flashState.value) Color.Yellow else Color.White,
                        modifier = Modifier.size(28.dp)
                    )
                }

                // Capture button
                FloatingActionButton(
                    onClick = CaptureClickAction(
                        context,
                        executor,
                        busyState,
                        captureState,
                        onCapture
                    ),
                    containerColor = LocalThemeColors.current.primary,
                    shape = CircleShape,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Camera,
                            contentDescription = stringResource(R.string.cd_capture),
                            tint = Color.White,
                            modifier = Modifier.size(36.dp)
                        )
                    },
                    modifier = Modifier.size(72.dp)
                )

                // Camera switch button
                IconButton(
                    onClick = {
                        // PoiSelectionCallback's camera kind: flip front/back and bind again.
                        drinkState.value = !drinkState.value
                        val provider = hintState.value
                        val view = cameraState.value
                        if (provider != null && view != null) bindCamera(lifecycleOwner, context, flashState, captureState, provider, view, drinkState.value)
                    }
                ) {
                    // The switch action gets every state the preview factory gets except executor,
                    // so any state it changes is seen by the running preview.
                    Icon(
                        imageVector = Icons.Default.Cameraswitch,
                        contentDescription = stringResource(R.string.status_camera_switch),
                        tint = Color.White,
                        modifier = Modifier.size(28.dp)
                    )
                }
            }

            // The gap below the controls is 8dp, against 24dp above them.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.status_camera_drink_hint),
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
        }
    }
}
