/*
 * Loads QR code info into the view model's state and restarts the expiry countdown, cancelling any
 * earlier generateJob first so the old countdown stops before the new one starts. The state
 * switches to loading, then either takes the repository result or records an error.
 * LoadQrcodeCoroutine wraps this load as a launchable block.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.QrcodeInfo
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 加载二维码
 */
suspend fun QrcodeViewModel.loadQrcode() {
    state.update {
        it.copy(
            isLoading = true,
            error = null
        )
    }

    socialRepository.logout().fold(
        onSuccess = { info: QrcodeInfo ->
            state.update {
                // A null or empty nickname and a null avatar URL keep the previous values; for
                // example, nickname "" leaves the old name shown.
                it.copy(
                    isLoading = false,
                    qrcodeInfo = info,
                    error = null,
                    userNickname = info.nickname?.takeIf { name -> name.isNotEmpty() } ?: it.userNickname,
                    userAvatar = info.avatarUrl ?: it.userAvatar
                )
            }
            // 重新开始过期倒计时
            val expiredAt = info.expiredAt
            generateJob?.cancel()
            generateJob = viewModelScope.launch(block = QrcodeCountdown(this, expiredAt))
        },
        onFailure = { e ->
            state.update {
                // Without an exception message a fixed fallback text is shown; the previous
                // qrcodeInfo is left unchanged.
                it.copy(
                    isLoading = false,
                    error = e.message ?: "加载二维码失败"
                )
            }
        }
    )
}

/** The first load, as QrcodeViewModel launches it. */
class LoadQrcodeCoroutine(private val viewModel: QrcodeViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the given scope and just runs loadQrcode, so an instance can be passed as a launch
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadQrcode()
}
