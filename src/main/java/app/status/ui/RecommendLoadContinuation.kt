/*
 * Seeds FeedViewModel's feed state from the repository cache, then calls loadFeed("recommend",
 * true) on both paths. Seeding runs only when statuses is empty and the tab's cache is not. The
 * update retries compareAndSet on _feedState, so a concurrent change is reread and rechecked
 * rather than overwritten.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel

/**
 * 加载推荐流：当前列表为空时先按 Tab 取动态，
 * 若仍停留在该 Tab 的推荐话题且该缓存键无数据，则写入状态与缓存，最后加载推荐流。
 */
internal suspend fun loadRecommendFeed(
    statuses: List<*>,
    model: FeedViewModel,
    targetTab: FeedTab,
    userKey: FeedCacheKey
) {
    if (statuses.isNotEmpty()) {
        model.loadFeed("recommend", true)
    } else {
        val repository = model.statusRepository
        // Any tab other than PUBLIC reads the friends cache.
        val tabKey = if (targetTab == FeedTab.PUBLIC) "public" else "friends"
        val visible = repository.cachedStatuses(tabKey)
        if (visible.isNotEmpty()) {
            run {
                var updated: Boolean
                do {
                    val current = model._feedState.value
                    var next = current
                    // 仅在推荐话题且该键缓存为空时写入
                    if (current.currentTab == targetTab && current.topic == "recommend") {
                        val tabCache = current.feedCache
                        if (tabCache[userKey].isNullOrEmpty()) {
                            next = current.copy(
                                statuses = visible,
                                isFromCache = true,
                                feedCache = tabCache + (userKey to visible)
                            )
                        }
                    }
                    // If the checks fail, next is the same object as current, so the
                    // compare-and-set only ends the loop and leaves the state unchanged.
                    updated = model._feedState.compareAndSet(current, next)
                } while (!updated)
            }
        }
        model.loadFeed("recommend", true)
    }
}
