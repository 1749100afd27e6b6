/*
 * Lays out the QR code screen as one full-height column: a status area, three full-width action
 * buttons and a hint line at the bottom. On each recomposition, the status area becomes either an
 * error card or a QR code card, chosen from the current QrcodeUiState held in state. The card and
 * the buttons send user actions back through viewModel, onRefresh or an ActionLambda. The class
 * keeps no state of its own: everything shown comes from state, the theme colors and the two
 * fallback strings.
 */
package app.social.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.R
import com.alderex.ui.social.QrcodeViewModel
import app.theme.AppThemeColors
import app.ui.screens.ActionLambda

/** Extracted lambda for QrcodeScreen. */
class QrcodeScreenBody(
    private val colors: AppThemeColors,
    private val defaultHint: String?,
    private val viewModel: QrcodeViewModel,
    private val state: State<QrcodeUiState>,
    private val defaultPlaceholder: String,
    private val onRefresh: () -> Unit,
    private val context: Context,
) {
    /**
     * Takes the padding supplied by the caller. Reading state.value inside this composable makes
     * it recompose whenever the UI state changes.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The caller's padding is applied first and the fixed 24.dp margin inside it, so content
        // never overlaps the space the caller reserved.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The error card replaces the QR card only when all three conditions hold. If a code
            // is already loaded, or a load is in progress, the QR card stays, so a failed refresh
            // does not hide a code already on screen.
            if (state.value.error != null && !state.value.isLoading && state.value.qrcodeInfo == null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = colors.statusError.copy(alpha = 0.12f)),
                ) {
                    QrcodeErrorContent(colors, viewModel, state).invoke(this)
                }
            } else {
                // Minutes and seconds are both taken from this one value. For example, 125 gives
                // 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05". A value of 6000 gives "100:00",
                // because %02d only sets a minimum width.
                val remainingSeconds = state.value.remainingSeconds
                // Missing code info gives a null URL and an empty token. A blank nickname falls
                // back to defaultPlaceholder, and a null avatar falls back to defaultHint, which
                // may itself be null. The card's own retry calls viewModel.refreshQrcode directly,
                // unlike the refresh button below.
                QrcodeCard(
                    state.value.qrcodeInfo?.qrcodeUrl,
                    state.value.qrcodeInfo?.qrcodeToken ?: "",
                    if (state.value.userNickname.isBlank()) defaultPlaceholder else state.value.userNickname,
                    state.value.userAvatar ?: defaultHint,
                    // Remaining validity shown as mm:ss
                    "%02d:%02d".format(remainingSeconds / 60, remainingSeconds % 60),
                    state.value.isExpired,
                    state.value.isLoading,
                    state.value.isRefreshing,
                    { viewModel.refreshQrcode() },
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // This button runs the caller's onRefresh rather than viewModel.refreshQrcode, so
                // what a refresh does here depends on what the caller passes in.
                OutlinedButton(
                    onClick = onRefresh,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(22.dp),
                    border = BorderStroke(2.dp, colors.primary),
                ) {
                    Text(
                        text = stringResource(R.string.social_refresh_qrcode),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                // The code info is read at click time, not at composition, so sharing uses the
                // latest value; that value is null before any code has loaded.
                OutlinedButton(
                    onClick = { viewModel.shareQrcode(context, state.value.qrcodeInfo) },
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(22.dp),
                    border = BorderStroke(2.dp, colors.primary),
                ) {
                    Text(
                        text = stringResource(R.string.social_share_qrcode),
                        fontSize = 14.sp,
                    )
                }
                // The code's picture on a poster, saved to the gallery (ActionLambda 25: QrcodeSaveTask).
                OutlinedButton(
                    onClick = ActionLambda(viewModel, context, state, 25),
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(22.dp),
                    border = BorderStroke(2.dp, colors.primary),
                ) { SaveToGalleryContent() }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Uses 1.6 times the bodySmall line height and the secondary text color at half
            // opacity, with 24.dp of bottom padding under the last element.
            Text(
                text = stringResource(R.string.social_qrcode_hint),
                modifier = Modifier.padding(bottom = 24.dp),
                color = colors.textSecondary.copy(alpha = 0.5f),
                textAlign = TextAlign.Center,
                lineHeight = MaterialTheme.typography.bodySmall.lineHeight * 1.6f,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
