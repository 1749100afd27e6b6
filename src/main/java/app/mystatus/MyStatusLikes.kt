package app.mystatus

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Written from the calls of MyStatusGridContent (the first commit's model.toggleLike) and ToggleLikeCoroutine (the
// like count and state it sets, or puts back from the status it was handed).

/** Likes or unlikes [info] on the page at once, then on the server; ToggleLikeCoroutine puts it back if that fails. */
fun MyStatusViewModel.toggleLike(info: DrinkingStatusInfo) {
    updateLike(if (info.isLiked) info.likeCount - 1 else info.likeCount + 1, !info.isLiked, info.id)
    viewModelScope.launch { ToggleLikeCoroutine(info, this@toggleLike, info.id) }
}

/** Sets the like count and state of the loaded status [id], the lists regrouped as updateStatus does. */
fun MyStatusViewModel.updateLike(likeCount: Int, isLiked: Boolean, id: Long) {
    currentStatuses = currentStatuses.map { if (it.id == id) it.copy(likeCount = likeCount, isLiked = isLiked) else it }
    _uiState.update { state ->
        state.copy(
            permanentStatuses = currentStatuses.filter { it.expireTime == null },
            temporaryStatuses = currentStatuses.filter { it.expireTime != null }
        )
    }
}
