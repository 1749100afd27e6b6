package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

/** Publishing needs a verified real name: asks the screen to offer the verification. */
internal suspend fun EmitUiEventLauncher(viewModel: PublishStatusViewModel) {
    viewModel.eventChannel.emit(NeedRealNameAuth2.INSTANCE)
}
