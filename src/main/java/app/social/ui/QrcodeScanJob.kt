/*
 * Checks a scanned QR text and looks it up as a user search. Text that fails qrCodeEncoder's match
 * emits an error event and stops. Otherwise isParsing is set for the search and cleared before
 * either outcome's event.
 */
package app.social.ui

import app.cache.ImageCompressor
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.flow.update

internal suspend fun QrcodeViewModel.runQrcodeScan(raw: String) {
    // Trimming comes before the match, so padded scans still pass, and the trimmed text is the
    // search keyword.
    val trimmed = raw.trim().takeIf { qrCodeEncoder.matches(it) }
    if (trimmed == null) {
        eventChannel.emit(ShowErrorMessageState("请扫描小聚二维码"))
        return
    }

    state.update { it.copy(isParsing = true) }

    socialRepository.searchUsers(keyword = trimmed).fold(
        onSuccess = { result ->
            state.update { it.copy(isParsing = false, parseResult = result) }
            eventChannel.emit(ParseSuccessState(result))
        },
        onFailure = { ex ->
            state.update { it.copy(isParsing = false) }
            eventChannel.emit(ShowErrorMessageState(ImageCompressor.INSTANCE.errorMessageOf("网络不稳定，请移到信号好的位置后重试", ex)))
        },
    )
}
