/*
 * Sends a ShowError2 event with a fixed message through the group view model's event channel. The
 * call must run inside a coroutine.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel

class InvitePromptEmitter(val viewModel: GroupViewModel) {
    suspend fun emit() {
        viewModel.eventChannel.emit(ShowError2("\u8bf7\u9009\u62e9\u8981\u9080\u8bf7\u7684\u6210\u5458"))
    }
}
