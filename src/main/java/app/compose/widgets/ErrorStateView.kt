/*
 * Renders a full-area network error in the same layout, sizes and spacing as EmptyStateView. One
 * when over NetworkErrorKind picks the icon, title and hint. The retry button is never disabled:
 * its click lambda checks isRetrying itself, and its content swaps the label for a small spinner.
 * The top-level ErrorStateView function forwards all arguments to ErrorStateView.Render.
 */
package app.compose.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors

/**
 * Full-area error: icon and message chosen by [errorKind], and a retry button that shows a spinner
 * and ignores taps while [isRetrying].
 */
object ErrorStateView {
    /**
     * onRetry comes before modifier and has no default, so callers must always supply a retry
     * action.
     */
    @Composable
    fun Render(errorKind: NetworkErrorKind, isRetrying: Boolean = false, onRetry: () -> Unit, modifier: Modifier = Modifier) {
        val colors = WhereDrunkColors.LocalThemeColors.current
        // The when has no else branch, so every NetworkErrorKind value must appear here. A new
        // value needs its own branch before this compiles.
        val (icon, title, hint) = when (errorKind) {
            NetworkErrorKind.NETWORK_OFFLINE -> Triple(Icons.Default.CloudOff, "网络连接已断开", "请检查网络设置后重试")
            NetworkErrorKind.SERVER_ERROR -> Triple(Icons.Default.ErrorOutline, "服务器开小差了", "请稍后重试")
            NetworkErrorKind.SERVER_MAINTENANCE -> Triple(Icons.Default.Build, "服务器维护中", "请稍后再来")
            // UNKNOWN shares SERVER_ERROR's icon and hint and differs only in its title.
            NetworkErrorKind.UNKNOWN -> Triple(Icons.Default.ErrorOutline, "加载失败", "请稍后重试")
        }
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(64.dp), tint = colors.textSecondary)
            Spacer(Modifier.height(16.dp))
            Text(title, color = colors.textPrimary, fontSize = 16.sp, textAlign = TextAlign.Center)
            // The hint is never null, unlike EmptyStateView's subtitle, so this spacer and text
            // are unconditional.
            Spacer(Modifier.height(6.dp))
            Text(hint, color = colors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(20.dp))
            // The button is not disabled while retrying, so it keeps its primary colours. Repeated
            // taps during a retry reach the lambda but do not call onRetry.
            Button(
                onClick = { if (!isRetrying) onRetry() },
                colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.textOnPrimary),
            ) {
                // isRetrying drives both the content and the click guard, so the spinner shows
                // exactly when taps are ignored.
                if (isRetrying) {
                    // The spinner uses textOnPrimary with a 2dp stroke at 16dp, matching the label
                    // colour it replaces.
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = colors.textOnPrimary, strokeWidth = 2.dp)
                } else {
                    Text("重试")
                }
            }
        }
    }
}

@Composable
fun ErrorStateView(errorKind: NetworkErrorKind, isRetrying: Boolean = false, onRetry: () -> Unit, modifier: Modifier = Modifier) =
    ErrorStateView.Render(errorKind, isRetrying, onRetry, modifier)
