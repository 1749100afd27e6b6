package app.party.ui

import app.cache.ImageCompressor
import com.alderex.data.remote.model.PartyInfo
import com.alderex.ui.party.PartyListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 酒局列表分页请求函数（带分页 + Tab 隔离 + CAS 防并发覆写）
 *
 * 分发逻辑：
 *   1. page++ 后判断 keyword 是否为空 → 空时按 tab 分发
 *   2. 非空走 fetchPartyPage(keyword=...)
 *   3. 请求返回 Pair<list, hasMore>，用解构 (list, hasMore) 取值
 *
 * 状态更新：
 * - 单域更新走 `compareAndSet(old, old.copy(...))`。
 * - **Tab/keyword 校验**：异步返回后重新检查 `currentTab == capturedTab && searchKeyword == capturedKeyword`，
 *   否则用户在等待期间切走 tab/改关键词会出现"旧数据覆写新 tab"。
 *
 * 异常处理：
 * - 网络异常通过 [PartyListEvent.ShowPageError] 经一次性事件通道发 toast
 *
 * @param tab 调用时捕获的分类 tab，用于异步返回后校验
 * @param keyword 调用时捕获的搜索关键词，用于异步返回后校验
 */
internal suspend fun CoroutineScope.PartyListRefresh(
    viewModel: PartyListViewModel,
    uiState: PartyListUiState,
    keyword: String,
    tab: PartyListFilter
) {
    // Each CAS loop below re-reads the value and retries until compareAndSet succeeds, so a
    // concurrent update made between the read and the write is never lost.
    val mutableState = viewModel.state
    // 请求前用 CAS 标记正在加载更多
    while (true) {
        // copy keeps every other field; only isLoadingMore changes.
        val srcCalc = mutableState.value
        val calcNext = srcCalc.copy(isLoadingMore = true)
        if (mutableState.compareAndSet(srcCalc, calcNext)) break
    }

    // The next page is taken from the uiState snapshot, not from the live state. It is stored back
    // only on success, so a failed load requests the same page again. For example, page 2 requests
    // page 3.
    val calcPage = uiState.page + 1
    val repository = viewModel.partyRepository
    val result: Result<Pair<List<PartyInfo>, Boolean>> = when {
        // A whitespace-only keyword counts as blank and falls through to the tab dispatch.
        !keyword.isBlank() ->
            // 关键词非空 → 走聚会搜索 API
            repository.searchParty(keyword = keyword, page = calcPage, pageSize = 20)
        else -> when (tab) {
            // PUBLIC —— 公开聚会列表
            PartyListFilter.PUBLIC -> repository.fetchPartyPage(page = calcPage, pageSize = 20)
            // FRIENDS —— 酒友的聚会
            PartyListFilter.FRIENDS ->
                repository.listJoinedParties(page = calcPage, pageSize = 20)
            // NEARBY —— 不发请求，仅清除加载更多标志
                PartyListFilter.NEARBY ->
                {
                    // 仅当 tab 与关键词未变化时才清除标志
                    while (true) {
                        // NEARBY sends no request. The flag is cleared only if the tab and
                        // keyword are unchanged, then the function returns before any result
                        // handling.
                        val srcA = mutableState.value
                        val shouldReset = srcA.currentTab == tab && srcA.searchKeyword == keyword
                        val calcNextA = if (shouldReset) srcA.copy(isLoadingMore = false)
                                        else srcA
                        if (mutableState.compareAndSet(srcA, calcNextA)) break
                    }
                    return
                }
                PartyListFilter.MINE ->
                {
                    // MINE pages the parties I created, with the same page number.
                    repository.listMyParties(calcPage, 20).map { (list, hasMore) -> list to (hasMore == true) }
                }
        }
    }

    when {
        result.isSuccess -> {
            val (list, hasMore) = result.getOrThrow()
            // 异步返回后 CAS 校验 keyword + tab：用户切走时本轮结果丢弃，
            // 避免旧数据覆写新 Tab 的列表。
            while (true) {
                val srcB = mutableState.value
                val shouldAppend = srcB.currentTab == tab && srcB.searchKeyword == keyword
                val calcNextB = if (shouldAppend) {
                    // Items whose id is already shown are dropped, and new items go at the end. For
                    // example, existing [1,2] plus fetched [2,3] gives [1,2,3].
                    val existingIds = srcB.parties.mapTo(mutableSetOf()) { it.id }
                    val newItems = list.filterNot { it.id in existingIds }
                    val combined = srcB.parties + newItems
                    // 无关键词时同步回写 tabCache，下次切回 tab 立即命中缓存
                    val newCache = if (keyword.isBlank()) {
                        // Only keyword-free results are cached, so search results never overwrite
                        // a tab's cached list.
                        srcB.tabCache + (tab to combined)
                    } else srcB.tabCache
                    srcB.copy(
                        isLoadingMore = false,
                        parties = combined,
                        tabCache = newCache,
                        page = calcPage,
                        hasMore = hasMore
                    )
                } else srcB
                // When the tab or keyword has changed, srcB is written back unchanged, so this
                // round's result is discarded.
                if (mutableState.compareAndSet(srcB, calcNextB)) break
            }
        }
        else -> {
            // On failure exceptionOrNull is always non-null, so !! cannot throw here.
            val ex = result.exceptionOrNull()!!
            // 失败：清除加载更多标志；同 Tab 校验与成功路径保持一致
            while (true) {
                val srcC = mutableState.value
                val shouldReset = srcC.currentTab == tab && srcC.searchKeyword == keyword
                val calcNextC = if (shouldReset) srcC.copy(isLoadingMore = false)
                                else srcC
                if (mutableState.compareAndSet(srcC, calcNextC)) break
            }
            // 同 Tab 才发 toast，否则用户可能已切走，本轮加载失败不应打扰用户
            val shouldToast = mutableState.value.let { it.currentTab == tab && it.searchKeyword == keyword }
            // This is checked separately after the CAS, so a tab switch in between suppresses the
            // toast.
            if (shouldToast) {
                // ex is passed along with the fallback text to build the toast message.
                val msg = ImageCompressor.INSTANCE.errorMessageOf("网络不稳定，请移到信号好的位置后重试", ex)
                viewModel._uiEvent.emit(PartyListEvent.ShowPageError(msg))
            }
        }
    }
}
