/*
 * Shares a status to WeChat through the view model's share manager and reports the outcome as
 * events on the view model's event flow. Statuses whose visibility is not 0 get an error event
 * before any share call is made.
 */
package app.status.ui

import app.compose.scope.ComposeUtils
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlin.coroutines.cancellation.CancellationException

suspend fun WeChatShareCoroutine(
    info: DrinkingStatusInfo,
    viewModel: StatusDetailViewModel,
    shareType: Int
) {
    // 检查动态是否公开
    if (info.visibility != 0) {
        viewModel.eventFlow.emit(StatusDetailEvent.ShowError("非公开动态不能分享到微信"))
        return
    }
    try {
        // The thumbnail is the first entry of photoUrls, falling back to photoUrl when that list
        // is empty.
        viewModel.wechatShareManager.shareStatus(
            statusId = info.id,
            nickname = info.nickname,
            contentPreview = info.content,
            thumbUrl = info.photoUrls.firstOrNull() ?: info.photoUrl,
            scene = shareType
        )
        viewModel.eventFlow.emit(StatusDetailEvent.ShowMessage("已分享到微信"))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops, rather than being reported
        // as a failed share.
        throw e
    } catch (e: Exception) {
        ComposeUtils.logWarning( "微信分享失败: ", e.message, "StatusDetailVM")
        viewModel.eventFlow.emit(StatusDetailEvent.ShowError("微信分享失败"))
    }
}
