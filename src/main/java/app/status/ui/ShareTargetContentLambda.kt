package app.status.ui

import androidx.compose.runtime.Composable
import com.alderex.ui.status.ShareTargetViewModel

class ShareTargetContentLambda(private val onClose: () -> Unit, private val header: (Any?) -> Unit, private val footer: (Any?) -> Unit, private val onConfirm: () -> Unit, private val onCancel: () -> Unit, private val viewModel: ShareTargetViewModel) {
    @Composable
    operator fun invoke() {
        // The share sheet with the stored callbacks: a chosen conversation, a chosen friend, then the two WeChat rows.
        ShareTargetSheet(onClose, header, footer, onConfirm, onCancel, viewModel)
    }
}
