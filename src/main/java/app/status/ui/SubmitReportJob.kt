/*
 * Produces a coroutine body that reports a "status" item by targetId through the view model's
 * report API and emits the outcome on eventFlow.
 */
package app.status.ui

import android.util.Log
import app.error.ErrorHelper as ErrorMessages
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import com.alderex.data.remote.model.SubmitReportRequest
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.CoroutineScope

/** 提交对动态的举报，并通过事件流通知提交结果 */
internal fun submitReportJob(
    viewModel: StatusDetailViewModel,
    targetId: Long,
    reason: String,
    detail: String
): suspend CoroutineScope.() -> Unit = {
    try {
        val request = SubmitReportRequest("status", targetId, reason, detail)
        val response = viewModel.reportApi.submitReport(request)
        // Success needs both an HTTP success and the body's isSuccess flag. A successful response
        // with a null body or isSuccess false takes the error branch.
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            viewModel.eventFlow.emit(StatusDetailEvent.ShowMessage("举报已提交，我们会按规则核实处理"))
        } else {
            val message = apiErrorMessage(response, "举报提交失败，请稍后重试")
            viewModel.eventFlow.emit(StatusDetailEvent.ShowError(message))
        }
    } catch (e: Exception) {
        // Any thrown exception is logged and turned into a ShowError event, so collectors still
        // receive an outcome.
        Log.e("StatusDetailVM", "submitReport error", e)
        viewModel.eventFlow.emit(StatusDetailEvent.ShowError(ErrorMessages.describe("网络异常，请稍后重试", e)))
    }
}
