/*
 * Lays out the avatar preview screen in a padded column: a hint, a 240dp photo preview, an upload
 * progress block shown only while uploading, and a bottom row with retake and confirm buttons. A
 * weighted spacer takes the leftover height, so the buttons stay near the bottom whatever else is
 * shown above them. Both buttons read the same uiState and are disabled while an upload runs. At
 * the same time, the confirm button's content switches to a spinner.
 */
package app.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composables.ClickActionLambda
import com.alderex.R
import com.alderex.ui.camera.AvatarViewModel

@Composable
internal fun AvatarPreviewContent(
    paddingValues: PaddingValues,
    avatarPath: String,
    uiState: State<AvatarUiState>,
    viewModel: AvatarViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Hint text
        Text(
            stringResource(R.string.avatar_preview_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(32.dp))

        // Photo preview
        PhotoPreview(photoPath = avatarPath, modifier = Modifier.size(240.dp))

        Spacer(Modifier.height(16.dp))

        // Upload progress
        if (uiState.value.isUploading) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Passing progress as a lambda defers the read of uploadProgress to drawing, so
                // progress changes can redraw the bar without recomposing this column.
                LinearProgressIndicator(
                    progress = { uiState.value.uploadProgress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.avatar_uploading),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // In ColumnScope, weight(1f) lets this spacer absorb all vertical space left after the
        // other children are measured.
        Spacer(Modifier.weight(1f))

        // Actions
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight 1f inside the row, so they split the width left after the
            // 16dp gap equally.
            OutlinedButton(
                onClick = AvatarActionHandler(viewModel, 1),
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                enabled = !uiState.value.isUploading,
                shape = RoundedCornerShape(12.dp),
                content = RetakeButtonLambda.instance
            )
            // The confirm action gets avatarPath along with the view model, and the Button's
            // RowScope content block is what allows the RowScope extension AvatarButtonContent to
            // be called here.
            Button(
                onClick = ClickActionLambda(3, viewModel, avatarPath),
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                enabled = !uiState.value.isUploading,
                shape = RoundedCornerShape(12.dp),
                content = { AvatarButtonContent(uiState) }
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}
