/*
 * Polls the audit result of a published status every two seconds and writes the outcome into the
 * view model state. Status 1 sets the state to passed and status 2 sets it to failed with a
 * reason. Any other value, or a failed fetch, keeps the polling going. After thirty seconds
 * without a verdict, the state becomes TIMEOUT.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * 审核轮询：每 2 秒查询一次状态，最多 30 秒。
 */
internal suspend fun PublishAuditPoller(
    viewModel: PublishStatusViewModel,
    statusId: Long,
) {
    val startTime = System.currentTimeMillis()
    // Elapsed time is checked before the delay, so a check that passes at 29.9 s still fetches at
    // about 31.9 s.
    while (System.currentTimeMillis() - startTime < 30000L) {
        delay(2000L)
        val result = viewModel.statusRepository.fetchUserProfile(statusId)
        if (result.isSuccess) {
            val statusInfo = result.getOrThrow()
            if (statusInfo.auditStatus == 1) {
                viewModel.state.update {
                    it.copy(
                        isPublishing = false,
                        auditState = AuditStatus.PASSED,
                        publishedStatusId = statusId,
                    )
                }
                return
            }
            if (statusInfo.auditStatus == 2) {
                // A face mismatch takes priority over a missing drink. Only when both checks
                // passed is the server's reason used, or the default if that is null.
                val rejectReason = when {
                    !statusInfo.faceMatchResult -> "照片人脸与头像不匹配"
                    !statusInfo.drinkDetectResult -> "未检测到酒具/酒水"
                    else -> statusInfo.rejectReason ?: "审核未通过"
                }
                viewModel.state.update {
                    it.copy(
                        isPublishing = false,
                        auditState = AuditStatus.FAILED,
                        auditRejectReason = rejectReason,
                    )
                }
                return
            }
        }
    }
    viewModel.state.update {
        it.copy(
            isPublishing = false,
            auditState = AuditStatus.TIMEOUT,
        )
    }
}
