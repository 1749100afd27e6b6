/*
 * Shares a public drinking status through the WeChat share manager and reports every outcome on
 * vipPromptEvents as a ShowErrorDialog, including success. A status whose visibility is not 0 is
 * refused before any share call.
 */
package app.status.ui

import app.compose.scope.ComposeUtils
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.FeedViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Share to WeChat
 */
suspend fun FeedViewModel.shareToWechat(info: DrinkingStatusInfo, shareType: Int) {
    if (info.visibility != 0) {
        vipPromptEvents.emit(ShowErrorDialog("非公开动态不能分享到微信"))
        return
    }

    try {
        // Takes the first of photoUrls and falls back to photoUrl when the list is empty.
        val firstPhotoUrl = info.photoUrls.firstOrNull() ?: info.photoUrl

        wechatShareManager.shareStatus(
            info.id, info.nickname, info.content,
            firstPhotoUrl, shareType
        )

        vipPromptEvents.emit(ShowErrorDialog("已分享到微信"))
    } catch (e: CancellationException) {
        // Rethrown so that cancellation ends the coroutine instead of being reported as a failed
        // share.
        throw e
    } catch (e: Exception) {
        ComposeUtils.logWarning("微信分享失败: ", e.message, "FeedViewModel")
        vipPromptEvents.emit(ShowErrorDialog("微信分享失败"))
    }
}
