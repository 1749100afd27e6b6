/*
 * Draws the two faces of the QR-code screen: an error panel with a retry button, and the card with
 * the user's name, a locally generated code image and a countdown. The error panel reads its
 * message from shared UI state and asks the view model for a fresh code. The card is stateless: it
 * takes everything as parameters and reports refresh through a callback. Its image is rebuilt only
 * when the code's content string changes.
 */
package app.social.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import com.alderex.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.ui.social.QrcodeViewModel

/**
 * Holds the palette, view model and state the error panel needs, so invoke can run as a column's
 * content with that column's scope passed in.
 */
internal class QrcodeErrorContent(
    val palette: AppThemeColors,
    val viewModel: QrcodeViewModel,
    val uiState: State<QrcodeUiState>,
) {
    @Composable
    fun invoke(receiver: ColumnScope) {
        with(receiver) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "加载二维码失败",
                    style = MaterialTheme.typography.titleMedium,
                    color = palette.statusError,
                )
                Spacer(Modifier.height(8.dp))
                // A null error falls back to a generic label, so the second line is never empty.
                Text(
                    text = uiState.value.error ?: "未知错误",
                    color = palette.statusError.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                // Retry only asks the view model for a new code; whether this panel goes away
                // depends on the state it publishes next.
                Button(onClick = { viewModel.refreshQrcode() }) {
                    Text("重试")
                }
            }
        }
    }
}

/**
 * The QR card's face: the user's name, the code drawn from [qrcodeContent], and the countdown; an
 * expired code is covered by a refresh button. [qrcodeImageUrl] is the server's picture of the
 * same code, which is drawn here locally instead.
 */
@Composable
internal fun QrcodeCardContent(
    colors: AppThemeColors,
    avatarUrl: String?,
    userName: String,
    isLoading: Boolean,
    isExpired: Boolean,
    qrcodeImageUrl: String?,
    qrcodeContent: String,
    onRefresh: () -> Unit,
    countdown: String,
    isSaving: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(colors.surface).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = userName, style = MaterialTheme.typography.titleMedium, color = colors.textPrimary)
        Spacer(Modifier.height(16.dp))
        // The overlays are drawn after the image, so they sit centered on top of the 200dp code.
        Box(modifier = Modifier.size(200.dp), contentAlignment = Alignment.Center) {
            // Keyed on the content string, the bitmap is built once per code instead of on every
            // recomposition. An empty string yields no bitmap, leaving only the overlays.
            val bitmap = remember(qrcodeContent) {
                if (qrcodeContent.isEmpty()) null else QrcodeViewModel.createQrcodeBitmap(null, qrcodeContent)
            }
            if (bitmap != null) {
                Image(bitmap.asImageBitmap(), contentDescription = qrcodeContent, modifier = Modifier.fillMaxSize())
            }
            // Loading or saving wins over expiry. For example, isSaving=true with isExpired=true
            // shows only the spinner, with no refresh button.
            if (isLoading || isSaving) {
                CircularProgressIndicator()
            } else if (isExpired) {
                Button(onClick = onRefresh) { Text(stringResource(R.string.social_refresh_qrcode)) }
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(text = countdown, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary)
    }
}
