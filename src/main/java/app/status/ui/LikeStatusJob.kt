/*
 * Applies a like toggle optimistically: it first emits an event to the like bus, then calls either
 * the unlike or the like request. A successful like pushes the server's count and flag into the
 * view model and the bus. Any failure restores the values held in statusInfo and shows an error
 * dialog.
 */
package app.status.ui

import app.chat.UnlikeStatus
import app.chat.PartyLikeStatusFetch
import app.error.ErrorHelper
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.FeedViewModel

/**
 * 乐观点赞：立即通知 UI → 已点赞则取消，未点赞则点赞。失败回滚以原始计数。
 */
internal class LikeStatusJob(
    private val model: FeedViewModel,
    private val statusId: Long,
    private val likedFlag: Boolean,
    private val position: Int,
    private val statusInfo: DrinkingStatusInfo,
) {
    suspend operator fun invoke() {
        // Notify UI immediately (optimistic)
        model.likeEventBus.emit(statusId, likedFlag, position)

        // The branch is chosen from statusInfo.isLiked, the state before the tap, not from
        // likedFlag.
        if (statusInfo.isLiked) {
            // Unlike
            UnlikeStatus(model.statusRepository)(statusId).onFailure { e ->
                reportFailure(e)
            }
        } else {
            // Like
            PartyLikeStatusFetch(statusId, model.statusRepository.api).run().onSuccess { result ->
                val newCount = result.first as Int
                // The fetch result must be a pair holding an Int and a Boolean; otherwise these
                // casts throw inside onSuccess.
                val newLiked = result.second as Boolean
                model.updateLikeState(newCount, newLiked, statusId)
                model.likeEventBus.emit(statusId, newLiked, newCount)
            }.onFailure { e ->
                reportFailure(e)
            }
        }
    }

    /** Reverts to the original counts and notifies the user. */
    private suspend fun reportFailure(e: Throwable) {
        // The order is view model state first, then bus listeners, then the dialog, so every view
        // shows the restored count before the message appears.
        model.updateLikeState(
            statusInfo.likeCount,
            statusInfo.isLiked,
            statusId,
        )
        model.likeEventBus.emit(
            statusId,
            statusInfo.isLiked,
            statusInfo.likeCount,
        )
        model.vipPromptEvents.emit(
            ShowErrorDialog(ErrorHelper.errorMessageOf("操作失败，请重试", e))
        )
    }
}
