/*
 * Toggles a status's favorite flag optimistically: the new state is published on favoriteEventBus
 * first, then favoriteApi is called. Any failure publishes the previous state again, writes it to
 * _uiState.isFavorited, and sends an error or limit-dialog event on eventFlow. Starring first
 * reads the total favorite count and passes it to moderationRepository.checkLimit before adding.
 * Unstarring deletes by the stored favoriteRecordId, or looks the record up in the favorites list
 * when none is stored. A successful add saves the returned recordId so a later unstar can skip
 * that lookup.
 */
package app.status.ui

import android.util.Log
import app.cache.ImageCompressor
import com.alderex.ui.status.StatusDetailViewModel
import vip.LimitCheckResult.LimitReached as ConfigSuccess
import kotlinx.coroutines.flow.update

/** 切换状态收藏（星标） */
internal suspend fun StatusDetailViewModel.toggleFavorite(statusId: Long, isUnstar: Boolean) {
    // !isUnstar is the new favorited value, published before any network call; each failure branch
    // below publishes the opposite value to revert it.
    favoriteEventBus.emit(statusId, !isUnstar)
    try {
        if (!isUnstar) {
            // A failed response, non-Int data or a thrown exception all yield 0, so checkLimit is
            // then asked about zero existing favorites rather than the add being blocked.
            val currentCount = try {
                val countResponse = favoriteApi.getTotalFavoriteCount()
                val countBody = countResponse.body()
                if (!countResponse.isSuccessful || countBody?.isSuccess() != true) {
                    0
                } else {
                    when (val data = countBody.data) {
                        is Int -> data
                        else -> 0
                    }
                }
            } catch (e: Exception) {
                0
            }

            // ConfigSuccess is the local alias for LimitCheckResult.LimitReached, so this branch
            // is the over-limit case: no add request is sent and the optimistic star is reverted.
            when (val vipStatus = moderationRepository.checkLimit("max_favorites", currentCount)) {
                is ConfigSuccess -> {
                    favoriteEventBus.emit(statusId, false)
                    _uiState.update { it.copy(isFavorited = false) }
                    // A currentVipLevel of 0 selects the "open VIP" wording; 1 or higher selects
                    // the "upgrade" wording.
                    val dialogTitle = if (vipStatus.currentVipLevel < 1) "开通VIP解锁更多收藏" else "升级VIP解锁更多收藏"
                    val dialogConfirm = if (vipStatus.currentVipLevel < 1) "去开通" else "去升级"
                    eventFlow.emit(StatusDetailEvent.ShowLimitDialog(dialogTitle, "", dialogConfirm))
                }
                else -> {
                    val response = favoriteApi.addFavoriteStatus(mapOf("statusId" to statusId))
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.isSuccess()) {
                        val data = body.data
                        // A successful body with null data still shows the success message but
                        // leaves favoriteRecordId unchanged.
                        if (data != null) {
                            _uiState.update { it.copy(favoriteRecordId = data.recordId) }
                        }
                        eventFlow.emit(StatusDetailEvent.ShowMessage("已收藏"))
                    } else {
                        favoriteEventBus.emit(statusId, false)
                        _uiState.update { it.copy(isFavorited = false) }
                        // 7002：收藏数已达上限，引导开通/升级 VIP
                        if (body != null && body.code == 7002) {
                            val vipLevel = moderationRepository.getVipLevel()
                            val dialogTitle = if (vipLevel < 1) "开通VIP解锁更多收藏" else "升级VIP解锁更多收藏"
                            val dialogConfirm = if (vipLevel < 1) "去开通" else "去升级"
                            eventFlow.emit(StatusDetailEvent.ShowLimitDialog(dialogTitle, "", dialogConfirm))
                        } else {
                            eventFlow.emit(StatusDetailEvent.ShowError("收藏失败，请重试"))
                        }
                    }
                }
            }
        } else {
            // Non-null only after an earlier successful add stored it, or while it has not yet
            // been cleared by a successful delete.
            val recordId = _uiState.value.favoriteRecordId
            if (recordId != null) {
                val response = favoriteApi.deleteFavoriteStatus(recordId)
                val body = response.body()
                if (response.isSuccessful && body?.isSuccess() == true) {
                    _uiState.update { it.copy(favoriteRecordId = null) }
                } else {
                    favoriteEventBus.emit(statusId, true)
                    _uiState.update { it.copy(isFavorited = true) }
                    eventFlow.emit(StatusDetailEvent.ShowError("取消收藏失败，请重试"))
                }
            } else {
                try {
                    // The matching entry is the first whose statusId, or its id when statusId is
                    // null, equals statusId; that entry's id is then used as the record to delete.
                    val listBody = favoriteApi.getFavoriteStatuses().body()
                    val foundRecordId = listBody?.data?.firstOrNull { (it.statusId ?: it.id) == statusId }?.id
                    if (foundRecordId != null) {
                        val response = favoriteApi.deleteFavoriteStatus(foundRecordId)
                        val body = response.body()
                        if (response.isSuccessful && body?.isSuccess() == true) {
                            _uiState.update { it.copy(favoriteRecordId = null) }
                        } else {
                            favoriteEventBus.emit(statusId, true)
                            _uiState.update { it.copy(isFavorited = true) }
                            eventFlow.emit(StatusDetailEvent.ShowError("取消收藏失败，请重试"))
                        }
                    } else {
                        // With no matching record, nothing is deleted and the status is shown as
                        // starred again.
                        favoriteEventBus.emit(statusId, true)
                        _uiState.update { it.copy(isFavorited = true) }
                        eventFlow.emit(StatusDetailEvent.ShowError("收藏记录不存在，请刷新后重试"))
                    }
                } catch (e: Exception) {
                    // This inner catch handles lookup and delete failures itself, so the outer
                    // catch does not run for them.
                    Log.w("StatusDetailVM", "取消收藏：获取 recordId 失败: ${e.message}")
                    favoriteEventBus.emit(statusId, true)
                    _uiState.update { it.copy(isFavorited = true) }
                    eventFlow.emit(StatusDetailEvent.ShowError(ImageCompressor.INSTANCE.errorMessageOf("获取收藏记录失败，请刷新后重试", e)))
                }
            }
        }
    } catch (e: Exception) {
        // isUnstar equals the favorited value from before the toggle, so publishing it undoes the
        // optimistic emit at the start.
        favoriteEventBus.emit(statusId, isUnstar)
        _uiState.update { it.copy(isFavorited = isUnstar) }
        eventFlow.emit(StatusDetailEvent.ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
    }
}
