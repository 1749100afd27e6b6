/*
 * Keeps the feed screen's whole state in one FeedUiState flow and changes it only through
 * copy-on-update. loadFeed and loadMore pass this view model to LoadFeedCoroutine and
 * LoadFeedCoroutine2, which fetch pages and write them back into that state. withStatuses keeps
 * the shown list and the cache for the current visibility and topic in step. The init block
 * subscribes to event buses: most events go to refresh, while favorite and expiry events force a
 * reload of the current topic. The share menu stores a target status id that the menu actions read
 * and then clear, and one-shot messages go out through two shared flows.
 */
package com.alderex.ui.status

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache2.CacheMetaDao
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.ReportApi
import com.alderex.data.remote.model.SubmitReportRequest
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.VipBenefitsResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import db.ImRepository
import db.StatusRepository
import db.VipRepository
import social.events.ChangeFlows
import social.events.FriendLevelFlow
import social.events.FriendLevelUpdateFlow
import social.events.FriendListFlows
import social.events.FriendStatusFlow
import social.events.UserBlockFlows
import app.status.ui.FeedCacheKey
import app.status.ui.FeedTab
import app.status.ui.FeedUiState
import app.status.ui.FieldLeadingIcon
import app.status.ui.LoadFeedCoroutine
import app.status.ui.feedCollectJob
import app.status.ui.LoadFeedCoroutine2
import app.status.ui.NetworkErrorEmitter
import app.status.ui.ShowVipUpgradeDialog
import app.status.ui.StatusActionType
import app.status.ui.Visibility
import app.status.ui.shareToWechat
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.NetworkMonitor
import app.payment.WechatShareManager
import app.source.DataSource
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher

/**
 * Several dependencies and _feedState are internal rather than private, so the top-level helpers
 * that receive this view model (LoadFeedCoroutine, LoadFeedCoroutine2, NetworkErrorEmitter,
 * feedCollectJob) can read and update them.
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    internal val statusRepository: StatusRepository,
    internal val messageDispatcher: MessageDispatcher,
    internal val networkMonitor: NetworkMonitor,
    cacheMetaDao: CacheMetaDao,
    internal val tokenManager: TokenStore,
    internal val favoriteApi: FavoriteApi,
    internal val favoriteEventBus: FriendStatusFlow,
    internal val likeEventBus: FriendLevelUpdateFlow,
    internal val commentEventBus: FriendLevelFlow,
    internal val sessionManager: TokenEventBus,
    val imRepository: ImRepository,
    private val vipRepository: VipRepository,
    internal val statusPublishedEventBus: FriendListFlows,
    internal val blacklistEventBus: ChangeFlows,
    internal val wechatShareManager: WechatShareManager,
    internal val appEventBus: UserBlockFlows,
    private val reportApi: ReportApi,
) : ViewModel() {

    /**
     * Every write goes through update with copy, which is an atomic compare-and-set, so the many
     * coroutines started in init cannot overwrite each other's changes.
     */
    internal val _feedState = MutableStateFlow(FeedUiState())
    val feedState: StateFlow<FeedUiState> = _feedState.asStateFlow()

    /**
     * refresh reads this flow's current value synchronously, so it has to be a StateFlow and not a
     * plain Flow.
     */
    val networkOnline: StateFlow<Boolean> = networkMonitor.isOnline
    val networkType = MutableStateFlow(DataSource.NETWORK)

    // 公开广场缓存的最近同步时间
    val cacheSyncTime: StateFlow<Long?> = cacheMetaDao.observeLastSyncTime("status_feed_public")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // VIP 升级提示事件流
    internal val _vipPromptEvents = MutableSharedFlow<FieldLeadingIcon>()
    /**
     * With no replay and no buffer, an emit made while nothing collects is dropped, so a dialog
     * requested before the screen subscribes never shows.
     */
    val vipPromptFlow: SharedFlow<FieldLeadingIcon> = _vipPromptEvents.asSharedFlow()

    // 分享结果等一次性提示
    val events = MutableSharedFlow<String>()

    init {
        // This uses the defaults: topic "recommend", not forced, so the loading guard inside
        // loadFeed applies.
        loadFeed()
        // The campaign banner and the mood stats above the feed's cards (the stories row loads with FeedScreen's loadCache).
        viewModelScope.launch {
            // On failure the campaigns in the state stay as they were.
            statusRepository.fetchActiveCampaigns().onSuccess { list -> _feedState.update { it.copy(campaigns = list) } }
        }
        loadMoodStats()
        viewModelScope.launch {
            // Refresh-based handlers do not reload while offline. The favorite, comment and message
            // handlers instead force a load of the current topic.
            statusPublishedEventBus.sharedFlow.collect { refresh() }
        }
        viewModelScope.launch {
            favoriteEventBus.sharedFlow.collect { loadFeed(_feedState.value.topic, forceRefresh = true) }
        }
        viewModelScope.launch {
            likeEventBus.sharedFlow.collect { event ->
                val (statusId, isLiked, likeCount) = event as Triple<Long, Boolean, Int>
                updateLikeState(likeCount, isLiked, statusId)
            }
        }
        // A comment's new count goes onto its card (FeedCollectJob).
        viewModelScope.launch(block = feedCollectJob(this))
        viewModelScope.launch {
            blacklistEventBus.sharedFlow.collect { refresh() }
        }
        viewModelScope.launch {
            appEventBus.blockedEventsFlow.collect { refresh() }
        }
        viewModelScope.launch {
            sessionManager.events.collect { refresh() }
        }
        viewModelScope.launch {
            messageDispatcher.statusExpireFlow.collect { loadFeed(_feedState.value.topic, forceRefresh = true) }
        }
        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector at once, so this also runs at
            // startup. If the device is online and the list is still empty, loadFeed is called
            // again, and its isLoading guard usually skips it.
            networkOnline.collect { online ->
                // Offline, the feed shows what the cache holds.
                _feedState.update { it.copy(isFromCache = !online) }
                if (online && _feedState.value.statuses.isEmpty()) {
                    loadFeed(_feedState.value.topic)
                }
            }
        }
    }

    // 在收藏列表中查找该动态对应的收藏记录 id
    suspend fun findFavoriteRecordId(statusId: Long): Long? {
        try {
            val response = favoriteApi.getFavoriteStatuses()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess()) {
                    // A record matches when its statusId, or its own id if statusId is null,
                    // equals statusId. The record's own id is returned. A failed response, a
                    // missing body, no match or an exception all give null.
                    return body.data?.firstOrNull { (it.statusId ?: it.id) == statusId }?.id
                }
            }
        } catch (e: Exception) {
            Log.e("FeedViewModel", "findFavoriteRecordId 失败: ${e.message}")
        }
        return null
    }

    suspend fun showVipPrompt(message: String?) {
        val benefits: VipBenefitsResponse? = vipRepository.syncBenefits().getOrNull()
        // A failed sync counts as not VIP, so the user sees the "open VIP" wording rather than the
        // "upgrade" wording.
        val isVip = benefits != null && benefits.vipLevel >= 1
        // A null or blank message falls back to the default title.
        val title = message?.takeIf { !it.isBlank() }
            ?: if (isVip) "升级VIP解锁更多收藏" else "开通VIP解锁更多收藏"
        val confirmText = if (isVip) "去升级" else "去开通"
        _vipPromptEvents.emit(ShowVipUpgradeDialog(title, confirmText))
    }

    fun loadFeed(topic: String = "recommend", forceRefresh: Boolean = false) {
        val state = _feedState.value
        val visibility = state.visibility
        // A blank topic becomes "recommend", so "" and "recommend" share one cache key and one
        // topic.
        val resolvedTopic = if (topic.isBlank()) "recommend" else topic
        val cacheKey = FeedCacheKey(visibility, resolvedTopic)
        val topicChanged = state.topic != resolvedTopic
        // A load starts only when none is running, unless it is forced or the topic changes. For
        // example, if isLoading is true and the topic is the same with forceRefresh false, nothing
        // happens.
        if (!state.isLoading || forceRefresh || topicChanged) {
            val feedScope = if (visibility == Visibility.PUBLIC) "public" else "friends"
            // The cache for this key is passed in, or an empty list when there is none yet.
            val cached = state.feedCache[cacheKey] ?: emptyList()
            // The first page (LoadFeedCoroutine): a topic switch starts the new topic's paging afresh; the
            // page is shown only while its tab and topic still are, else it goes to the cache alone.
            viewModelScope.launch(block = LoadFeedCoroutine(this, state.currentTab, topicChanged, cached, resolvedTopic, null, null, cacheKey, feedScope))
        }
    }

    // 读取我收藏的动态：卡片的收藏标记，以及取消收藏时要删的收藏记录 id（按动态 id）
    fun refreshFavorites() {
        viewModelScope.launch {
            val body = runCatching { favoriteApi.getFavoriteStatuses().body() }.getOrNull()
            // A failed call or an unsuccessful body returns before the state changes, so the old
            // favorite marks stay.
            val records = body?.takeIf { it.isSuccess() }?.data ?: return@launch
            _feedState.update { state ->
                state.copy(
                    favoriteStatusIds = records.map { it.statusId ?: it.id }.toSet(),
                    favoriteRecordIds = records.associate { (it.statusId ?: it.id) to it.id },
                )
            }
        }
    }

    fun loadMoodStats() {
        viewModelScope.launch {
            statusRepository.syncMoodStats().onSuccess { stats -> _feedState.update { it.copy(moodStats = stats) } }
        }
    }

    // 标记某位好友的动态已读（点开其动态气泡时）；成功后气泡显示为已读
    fun markStoryRead(userId: Long) {
        viewModelScope.launch {
            statusRepository.markStoryRead(userId).onSuccess {
                _feedState.update { state -> state.copy(stories = state.stories.map { if (it.userId == userId) it.copy(isRead = true) else it }) }
            }
        }
    }

    fun loadMore(topic: String) {
        val state = _feedState.value
        // An empty list blocks paging, so the first page must come from loadFeed.
        if (!state.isLoading && !state.isRefreshing && !state.isLoadingMore && state.hasMore && state.statuses.isNotEmpty()) {
            val resolvedTopic = if (topic.isBlank()) "recommend" else topic
            // A request for a topic that is not the shown one is dropped without any feedback.
            if (resolvedTopic == state.topic) {
                // The next page (LoadFeedCoroutine2), below the shown ones and into this key's cache.
                viewModelScope.launch {
                    // The state snapshot taken before launch is passed on, not a state read later.
                    LoadFeedCoroutine2(this@FeedViewModel, state, state.currentTab, resolvedTopic, null, null, FeedCacheKey(state.visibility, resolvedTopic))
                }
            }
        }
    }

    // 替换当前列表，并写入当前可见范围与话题对应的缓存
    internal fun withStatuses(state: FeedUiState, statuses: List<DrinkingStatusInfo>): FeedUiState {
        val cacheKey = FeedCacheKey(state.visibility, state.topic)
        // Adding a pair to the map replaces any earlier entry for the same key.
        return state.copy(statuses = statuses, feedCache = state.feedCache + (cacheKey to statuses))
    }

    // 切换微醺广场 / 酒友动态：按新的可见范围重新加载首个话题（推荐），话题栏随之回到首项（PageSelectLambda）
    fun updateTab(tab: FeedTab) {
        // Any tab other than FRIENDS maps to PUBLIC visibility.
        _feedState.update { it.copy(currentTab = tab, visibility = if (tab == FeedTab.FRIENDS) Visibility.FRIENDS else Visibility.PUBLIC) }
        // With the default topic, this reloads "recommend" under the new visibility, and the
        // forced flag bypasses the loading guard.
        loadFeed(forceRefresh = true)
    }

    // 打开某条动态的分享菜单
    fun openShareMenu(statusId: Long) {
        _feedState.update { it.copy(showShareSheet = true, shareTargetStatusId = statusId) }
    }

    fun resetFeedState() {
        // Closes the share sheet and clears the target, so later menu actions find no status id.
        _feedState.update { it.copy(showShareSheet = false, shareTargetStatusId = null) }
    }

    // 分享菜单的操作：分享（分享目标由页面打开）、复制链接、举报；菜单随之关闭
    fun handleDrinkingAction(type: StatusActionType) {
        val statusId = _feedState.value.shareTargetStatusId
        // The id is read before the reset clears it. The reset comes first, so the menu closes
        // even when the id is null or the action fails.
        resetFeedState()
        if (statusId == null) return
        when (type) {
            StatusActionType.SHARE_WECHAT -> Unit
            StatusActionType.SHARE_QR -> {
                // The clipboard comes from the share manager's context, since the view model holds
                // no context of its own.
                val clipboard = wechatShareManager.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("动态分享链接", "https://h5.partyshare.example/share/status/$statusId"))
                viewModelScope.launch { events.emit("链接已复制") }
            }
            StatusActionType.REPORT -> viewModelScope.launch {
                val body = runCatching { reportApi.submitReport(SubmitReportRequest("status", statusId, "其他")).body() }.getOrNull()
                // On success a fixed confirmation is shown. Otherwise the server's message is
                // used, or a generic failure text when the body is missing or the call threw.
                events.emit(if (body?.isSuccess() == true) "举报已提交，我们会按规则核实处理" else body?.message ?: "举报失败")
            }
        }
    }

    // The shown topic's next page (the feed footer's retry, FeedTopicLoadEffect); loadMore drops another topic's request.
    fun refreshIfCurrentTopic(topic: String) = loadMore(topic)

    fun refresh() {
        // When offline, refresh clears the refreshing flag and tells that the network is
        // unavailable (NetworkErrorEmitter); paging state and the list are kept.
        if (!networkOnline.value) {
            viewModelScope.launch {
                NetworkErrorEmitter(this@FeedViewModel).emitNetworkError()
            }
            return
        }
        // Paging restarts at page 1 with hasMore set again and the error cleared. The loadFeed
        // call that follows is not forced, so if a load of this topic is already running, no new
        // one starts.
        _feedState.update { it.copy(isRefreshing = true, page = 1, hasMore = true, error = null) }
        loadFeed(_feedState.value.topic)
    }

    fun shareToWechat(scene: Int) {
        // Without a target id, or when the target is no longer in the shown list, this returns
        // without resetting, so the sheet stays open.
        val statusId = _feedState.value.shareTargetStatusId ?: return
        val status = _feedState.value.statuses.firstOrNull { it.id == statusId } ?: return
        viewModelScope.launch {
            // This call resolves to the two-argument shareToWechat imported from app.status.ui.
            // The menu resets only after that call returns.
            shareToWechat(status, scene)
            resetFeedState()
        }
    }

    fun updateLikeState(likeCount: Int, isLiked: Boolean, statusId: Long) {
        // Only the shown list and the current key's cache are updated. A copy of the same status
        // cached under another visibility or topic keeps its old count.
        _feedState.update { state ->
            withStatuses(
                state,
                state.statuses.map {
                    if (it.id == statusId) it.copy(likeCount = likeCount, isLiked = isLiked) else it
                },
            )
        }
    }
}
