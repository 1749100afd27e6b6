package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

suspend fun LocationPrompt(model: PublishStatusViewModel) {
    // Sends a one-off message through the model's event channel rather than changing UI state.
    model.eventChannel.emit(ShowErrorEvent("\u8bf7\u5148\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f"))
}
