package app.status.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alderex.ui.status.ShareTargetViewModel

class ShareTargetContentLambda(private val onClose: () -> Unit, private val header: (Any?) -> Unit, private val footer: (Any?) -> Unit, private val onConfirm: () -> Unit, private val onCancel: () -> Unit, private val viewModel: ShareTargetViewModel, private val changedFlags: Int, private val sceneId: Int, private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // The incoming p1 is ignored. The stored flags with bit 1 set are passed on for this
        // sheet.
        ShareMenu.ShareTargetSheet(onClose, header, footer, onConfirm, onCancel, viewModel, composer, updateChangedFlags(this.changedFlags or 1), sceneId)
    }
}
