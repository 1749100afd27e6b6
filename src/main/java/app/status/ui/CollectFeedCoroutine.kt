/*
 * Passes each blacklist bus emission to FeedEventCollector(vm, 1).
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

// 持续收集黑名单事件，直到协程被取消

internal suspend fun collectFeedCoroutine(vm: FeedViewModel) {
    vm.blacklistEventBus.sharedFlow.collect(FeedEventCollector(vm, 1))
}
