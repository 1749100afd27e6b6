/*
 * Sends one trimmed appeal for a status and reports the outcome through the view model's state and
 * event flow. Success closes the dialog and marks the appeal as submitted. A failed response shows
 * the server's message, possibly reworded, or a fallback. A thrown exception is logged and shown
 * as an error. Every path sets isSubmittingAppeal to false.
 */
package app.status.ui

import android.util.Log
import app.cache.ImageCompressor
import com.alderex.data.remote.model.AppealRequest
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update
import app.status.ui.StatusDetailEvent.ShowError
import app.status.ui.StatusDetailEvent.ShowMessage

// ── submitAppeal 网络调用（协程闭包） ──

internal suspend fun submitAppealCoroutine(vm: StatusDetailViewModel, statusId: Long, reason: String) {
    try {
        val trimmed = reason.trim()
        val response = vm.statusApi.submitAppeal(statusId, AppealRequest(reason = trimmed))
        val body = response.body()
        // All three checks must hold: the response is successful, a body was parsed, and the body
        // reports success; a successful response with a null body takes the error branch.
        if (response.isSuccessful && body != null && body.isSuccess()) {
            vm.uiState.update { it.copy(showAppealDialog = false, isSubmittingAppeal = false, hasSubmittedAppeal = true) }
            vm.eventFlow.emit(ShowMessage("\u7533\u8bc9\u5df2\u63d0\u4ea4\uff0c\u5e73\u53f0\u4f1a\u6309\u89c4\u5219\u6838\u5b9e\u5904\u7406"))
        } else {
            val msg = body?.message ?: "\u7533\u8bc9\u63d0\u4ea4\u5931\u8d25"
            // 特判重复申诉与已审核通过的场景，改为用户更友好的文案
            val friendly = when {
                // The Chinese prefixes are matched case-sensitively and the English ones ignore
                // case; any other message is shown as received.
                msg.startsWith("已有待处理", false) || msg.startsWith("pending", true) -> "\u5df2\u6709\u5f85\u5904\u7406\u7684\u7533\u8bc9"
                msg.startsWith("审核通过", false) || msg.startsWith("approved", true) -> "\u8be5\u52a8\u6001\u5ba1\u6838\u5df2\u901a\u8fc7\u65e0\u9700\u7533\u8bc9"
                else -> msg
            }
            vm.uiState.update { it.copy(isSubmittingAppeal = false) }
            vm.eventFlow.emit(ShowError(friendly))
        }
    } catch (e: Exception) {
        Log.e("StatusDetailVM", "submitAppeal error", e)
        vm.uiState.update { it.copy(isSubmittingAppeal = false) }
        vm.eventFlow.emit(ShowError(ImageCompressor.INSTANCE.errorMessageOf("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", e)))
    }
}
