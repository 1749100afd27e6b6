/*
 * Sends a like or an unlike for one status, chosen by its current liked flag, then passes the
 * outcome to the view model.
 */
package app.mystatus

import app.chat.UnlikeStatus
import app.chat.fetchUserBlocklist
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel

/**
 * 切换点赞
 */
suspend fun ToggleLikeCoroutine(info: DrinkingStatusInfo, model: MyStatusViewModel, tabIndex: Long) {
    val tab = tabIndex
    if (!info.isLiked) {
        val result = fetchUserBlocklist(model.statusRepository, tab)
        if (result.isSuccess) {
            val (newCount, newIsLiked) = result.getOrThrow()
            model.updateLike(newCount, newIsLiked, tab)
        } else {
            // On failure, the card's original count and liked flag are written back and an error
            // event is emitted.
            model.updateLike(info.likeCount, info.isLiked, tab)
            model._events.emit(ShowErrorState())
        }
    } else {
        val result = UnlikeStatus(model.statusRepository)(tab)
        // A successful unlike updates nothing here.
        if (result.isFailure) {
            model.updateLike(info.likeCount, info.isLiked, tab)
            model._events.emit(ShowErrorState())
        }
    }
}
