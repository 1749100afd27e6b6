/*
 * Refreshes the QR code of a QrcodeViewModel and restarts its expiry countdown.
 * QrcodeLoadCoroutine wraps loadQrcode as a suspend lambda, so it can be passed straight to a
 * launch call.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import app.chat.RefreshQrcodeJob
import app.composables.StringUtils
import chat.SocialRepositoryImpl
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun loadQrcode(viewModel: QrcodeViewModel): Unit {
  // isParsing is set before the job runs and is cleared on both the success and the failure path.
  viewModel.state.update { it.copy(isParsing = true) }
  // A null or empty nickname, or a null avatar, in the new info keeps the value already in state
  // rather than blanking it.
  RefreshQrcodeJob(viewModel.socialRepository as SocialRepositoryImpl).execute()
    .onSuccess { info ->
      viewModel.state.update { state ->
        state.copy(
          isParsing = false,
          qrcodeInfo = info,
          userNickname = info.nickname?.takeIf { it.isNotEmpty() } ?: state.userNickname,
          userAvatar = info.avatarUrl ?: state.userAvatar
        )
      }
      val expiredAt = info.expiredAt
      // The old countdown is cancelled before the new one is launched, so generateJob holds a
      // single countdown, for the latest expiredAt.
      viewModel.generateJob?.cancel()
      viewModel.generateJob = viewModel.viewModelScope.launch(block = QrcodeCountdown(viewModel, expiredAt))
      viewModel.eventChannel.emit(RefreshSuccessState.INSTANCE)
    }
    .onFailure { e ->
      viewModel.state.update { it.copy(isParsing = false) }
      viewModel.eventChannel.emit(
        ShowErrorMessageState(StringUtils.friendlyErrorMessage("网络不稳定，请移到信号好的位置后重试", e))
      )
    }
}

/** The reload after the code expired, as QrcodeViewModel.refreshQrcode launches it. */
class QrcodeLoadCoroutine(private val viewModel: QrcodeViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = loadQrcode(viewModel)
}
