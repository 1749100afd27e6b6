/*
 * Submits a report against a user through reportApi and emits either ReportSuccess or an error
 * message on events.
 */
package app.social.ui

import app.error.ErrorHelper as ErrorMessages
import com.alderex.data.remote.model.SubmitReportRequest
import com.alderex.ui.social.FriendDetailViewModel

suspend fun FriendDetailViewModel.submitReportCoroutine(targetId: Long, category: String, description: String) {
    try {
        val response = this.reportApi.submitReport(
            SubmitReportRequest(
                targetType = "user",
                targetId = targetId,
                reason = category,
                description = description
            )
        )
        val body = response.body()
        // Success needs a 2xx response, a parsed body and body.isSuccess(). Otherwise the server's
        // message is shown, or a fixed fallback when the body is null.
        if (response.isSuccessful && body != null && body.isSuccess()) {
            this.events.emit(ReportSuccess.instance)
        } else {
            this.events.emit(ShowErrorMessage(body?.message ?: "举报提交失败，请稍后重试"))
        }
    } catch (e: java.lang.Exception) {
        this.events.emit(ShowErrorMessage(ErrorMessages.errorMessageOf("网络异常，请稍后重试", e)))
    }
}
