/*
 * Answers every collect request with a ShowError event saying the status cannot be collected.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

/** 状态详情收藏，Status 不支持动态收藏，显示提示 */
internal suspend fun StatusDetailViewModel.runStatusDetailCollect() {
    eventFlow.emit(StatusDetailEvent.ShowError("该动态暂不可收藏"))
}
