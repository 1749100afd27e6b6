package app.social.ui

import androidx.compose.foundation.layout.Arrangement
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
 * Error card for a failed QR code load. It shows a title, the error detail and a retry button.
 */
private class QrcodeCardContent(
    val palette: AppThemeColors,
    val viewModel: QrcodeViewModel,
    val uiState: State<QrcodeUiState>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(receiver: ColumnScope) {
        with(receiver) {
            // Full width with 24dp padding on every side. Children are centered horizontally and
            // stacked from the top.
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
                // A null error shows the generic fallback text. The 0.8 alpha dims the detail
                // below the title.
                Text(
                    text = uiState.value.error ?: "未知错误",
                    color = palette.statusError.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                // Retry is offered whatever the error, and it calls the view model directly.
                Button(onClick = { viewModel.retry() }) {
                    Text("重试")
                }
            }
        }
    }
}
