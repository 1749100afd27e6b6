/*
 * Shows a captured avatar photo and reacts to the avatar view model's one-off events.
 * AvatarPreviewScreen collects the model's UI state and sends each event either to a navigation
 * callback or to a snackbar. It then hands the padding, path, state and model to
 * AvatarPreviewContent. PhotoPreview decodes the file at the path and draws it inside a bordered
 * circle.
 */
package app.avatar

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import com.alderex.R
import com.alderex.ui.camera.AvatarViewModel

/**
 * Screen that previews a captured avatar photo.
 *
 * @param photoPath Captured photo file path.
 * @param onNavigateBack Navigate back.
 * @param onRetakePhoto Retake callback.
 * @param onUploadSuccess Called after a successful upload.
 * @param avatarViewModel Avatar view model.
 */
@Composable
fun AvatarPreviewScreen(
    photoPath: String,
    onNavigateBack: () -> Unit,
    onRetakePhoto: () -> Unit,
    onUploadSuccess: () -> Unit,
    avatarViewModel: AvatarViewModel = hiltViewModel()
) {
    // Kept as a State object and passed unread to AvatarPreviewContent, so the value is read there
    // rather than here.
    val state = avatarViewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves, so the callbacks captured at that first run are the ones used.
    LaunchedEffect(Unit) {
        // Events are handled one at a time: showSnackbar suspends until the snackbar is dismissed
        // or times out, so later events wait until then.
        avatarViewModel.events.collect { event ->
            when (event) {
                is UploadSuccess -> onUploadSuccess()
                is RetakePhoto -> onRetakePhoto()
                is ShowError -> snackbarHostState.showSnackbar(event.message, duration = SnackbarDuration.Short)
            }
        }
    }
    Scaffold(
        topBar = { IconButton(onClick = onNavigateBack, content = BackIconPreviewLambda.instance) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        AvatarPreviewContent(padding, photoPath, state, avatarViewModel)
    }
}

/**
 * Shows the photo at [photoPath] clipped to a circle, or a load-failure message when it cannot be decoded.
 *
 * @param photoPath Photo file path.
 * @param modifier Composable modifier.
 */
@Composable
fun PhotoPreview(
    photoPath: String,
    modifier: Modifier = Modifier
) {
    // Decoding happens once per distinct path; decodeFile returns null when the file is missing or
    // is not a decodable image, and a null result selects the fallback text below.
    val bitmap = remember(photoPath) { BitmapFactory.decodeFile(photoPath) }
    // Clip comes first so that the background and the image stay inside the circle, and the 4 dp
    // border is traced along the same circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .border(4.dp, MaterialTheme.colorScheme.primary, CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = stringResource(R.string.avatar_preview_title),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.avatar_load_failed),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
