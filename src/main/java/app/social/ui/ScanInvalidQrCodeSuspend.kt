/*
 * Reports an expired QR code by emitting an error-message event on the view model's channel.
 */
package app.social.ui

import com.alderex.ui.social.ScanAddFriendViewModel

suspend fun ScanInvalidQrCodeSuspend(viewModel: ScanAddFriendViewModel) {
    viewModel.eventChannel.emit(ShowErrorMessageEvent("二维码已失效，请重新扫码"))
}
