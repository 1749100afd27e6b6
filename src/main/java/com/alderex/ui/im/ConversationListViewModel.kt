/*
 * Keeps the conversation list screen's state in a single _uiState and keeps it in step with the
 * server through repeated calls to syncConversations. init launches one coroutine per event source
 * in viewModelScope; most are handed to helper objects that receive this view model, while a few
 * act directly: they update the unread total, drop revoked last messages, block conversations,
 * mark deleted friends and resync on profile changes. refreshConversations and loadConversations
 * both stamp lastLoadTime once a sync returns, and a polling loop resyncs whenever that stamp is
 * older than refreshIntervalMs. conversations, isLoading and errorMessage are projections of
 * _uiState, and one-shot UI messages go out through events.
 */
package com.alderex.ui.im

import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.failOnSessionEnd

import app.cache2.CacheMetaDao

import app.cache.ImageCompressor
import app.chat2.ConversationCollectLoop
import app.chat2.ConversationFlowCollector
import app.chat2.ConversationFlowCollector3
import app.chat2.ConversationFlowCollector4
import app.chat2.ConversationListCollector5
import app.chat2.ConversationListCollector6
import app.chat2.ConversationListCollector7
import app.chat2.ConversationListFlowCollector
import app.chat2.ConversationListLoader
import app.chat2.ConversationListLambda
import app.chat2.ConversationListUiState
import app.chat2.collectConversations
import app.chat2.ShowError3
import app.chat2.ShowMessage2
import com.alderex.data.local.entity.ConversationEntity

import dagger.hilt.android.lifecycle.HiltViewModel


import db.GroupRepository
import db.ImRepository
import db.SocialRepository

import social.events.ChangeFlows
import social.events.FriendEventFlow
import social.events.UserBlockFlows

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.network.NetworkMonitor
import app.network.NetworkMonitorImpl
import social.events.UserBlocked

import app.source.DataSource

import app.storage.TokenEventBus

import app.msgsync.MessageSyncManager

import app.websocket.MessageDispatcher

/**
 * IM ViewModel
 *
 * 管理会话列表：
 * - 监听会话列表、未读消息数、网络状态
 * - 监听拉黑、好友、群聊事件并刷新会话列表
 */
@HiltViewModel
class ConversationListViewModel @Inject constructor(
    val imRepository: ImRepository,
    internal val groupRepository: GroupRepository,
    internal val socialRepository: SocialRepository,
    internal val messageSyncManager: MessageSyncManager,
    internal val messageDispatcher: MessageDispatcher,
    internal val networkMonitor: NetworkMonitor,
    cacheMetaDao: CacheMetaDao,
    internal val sessionManager: TokenEventBus,
    internal val appEventBus: UserBlockFlows,
    private val blacklistEventBus: ChangeFlows,
    internal val friendEventBus: FriendEventFlow
) : ViewModel() {

    // ============ 上次刷新时间 ============

    /** 上次从网络刷新会话列表的时间戳（ms），0 表示尚未刷新 */
    internal var lastLoadTime = 0L

    // ============ UI 状态 ============

    /** 会话列表 UI 状态 */
    internal val _uiState = MutableStateFlow(
        ConversationListUiState(false, false, emptyList(), 0, null, null, false)
    )

    /** 会话列表 UI 状态（对外暴露） */
    val uiState: StateFlow<ConversationListUiState> = _uiState.asStateFlow()

    // ============ 常量配置 ============

    /** 会话列表自动刷新间隔（ms） */
    internal val refreshIntervalMs = 5000L

    // ============ 连接状态 ============

    /** 网络状态监听流 */
    private val networkStatusFlow = (networkMonitor as NetworkMonitorImpl).isOnline

    // ============ 统一数据源标识 ============

    /** 当前数据源 */
    internal val _connectionState = MutableStateFlow(DataSource.NETWORK)

    /** 当前数据源（对外暴露） */
    val connectionState: StateFlow<DataSource> = _connectionState.asStateFlow()

    /** 上次同步时间戳 */
    val lastSyncTime: StateFlow<Long?> = cacheMetaDao.observeLastSyncTime("conversations")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    // ============ 一次性事件 ============

    private val _events = MutableSharedFlow<Any>()

    /** 一次性事件流 */
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /** Where the pin, mute and delete jobs post their ShowMessage2 / ShowError3 events. */
    val eventChannel: MutableSharedFlow<Any> get() = _events

    // ============ 会话列表页读取的状态（ConversationListScreen） ============

    val conversations: StateFlow<List<ConversationEntity>> = uiState.map { it.conversations }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Projections start eagerly, so the screen can read the current value at any time, even before
     * it collects.
     */
    val isLoading: StateFlow<Boolean> = uiState.map { it.isLoading }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * errorMessage mirrors the state's error field, which starts as null.
     */
    val errorMessage: StateFlow<String?> = uiState.map { it.error }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** True while the history sync runs (MessageSyncManager). */
    val isSyncing: StateFlow<Boolean> = messageSyncManager.syncingFlow

    /**
     * Every coroutine below runs in viewModelScope, so all of them are cancelled together when the
     * view model is cleared.
     */
    init {
        // ============ 强制刷新：重新加载数据 ============
        viewModelScope.launch {
            ConversationListCollector6(this@ConversationListViewModel)(this)
        }

        // ============ 监听会话列表刷新事件 ============
        viewModelScope.launch {
            ConversationListLambda(this@ConversationListViewModel)()
        }

        // ============ 同步会话列表 ============
        viewModelScope.launch {
            // A re-emission that ConversationChangeCheck finds unchanged skips the state copy.
            ConversationListLoader(this@ConversationListViewModel)(this)
        }

        // ============ 同步未读消息数 ============
        viewModelScope.launch {
            // Each count replaces only totalUnreadCount; copy keeps the list, loading flag and
            // error unchanged.
            imRepository.observeTotalUnreadCount().collect { count ->
                _uiState.value = _uiState.value.copy(totalUnreadCount = count)
            }
        }

        // ============ 监听网络状态：恢复连接后刷新 ============
        viewModelScope.launch {
            // Every later emission of online status triggers a sync; offline emissions do nothing.
            ConversationListCollector7(this@ConversationListViewModel)
        }

        // ============ 监听已读回执 → 刷新会话列表 ============
        viewModelScope.launch {
            ConversationCollectLoop(this@ConversationListViewModel)(this)
        }

        // ============ 监听私信撤回：删除会话下最后一条消息 ============
        viewModelScope.launch {
            // Each revoke event removes the last stored message of that event's conversation.
            messageDispatcher.messageRevokeFlow.collect { event ->
                imRepository.removeLastMessage(event.conversationId)
            }
        }

        // ============ 黑名单同步 ============
        viewModelScope.launch {
            // Only UserBlocked events act, each blocking the conversations of one user id; other
            // event types are ignored.
            blacklistEventBus.sharedFlow.collect { event ->
                if (event is UserBlocked) imRepository.blockConversation(setOf(event.userId))
            }
        }

        // ============ 监听用户拉黑事件，刷新会话列表 ============
        viewModelScope.launch {
            // Every event forces a sync regardless of lastLoadTime. Each call launches its own
            // coroutine, so a burst of events can run several syncs at once.
            messageDispatcher.blacklistSharedFlow.collect {
                refreshConversations()
            }
        }

        // ============ 监听好友删除事件，标记好友相关会话 ============
        viewModelScope.launch {
            // A userId of 0 is ignored inside markFriendConversation.
            messageDispatcher.friendDeleteFlow.collect { data ->
                val friendId = data.userId
                markFriendConversation(friendId, "好友已删除")
            }
        }

        // ============ 监听好友变更事件 ============
        viewModelScope.launch {
            ConversationFlowCollector4(this@ConversationListViewModel).invoke()
        }

        // ============ 监听好友备注变更事件，刷新会话名称 ============
        viewModelScope.launch {
            messageDispatcher.profileChangeSharedFlow.collect {
                // Resetting the stamp to 0 keeps loadConversations from skipping its sync, and
                // lets the next polling tick resync, until this refresh finishes and writes a new
                // stamp.
                lastLoadTime = 0
                refreshConversations()
            }
        }

        // ============ 监听群聊事件 ============
        viewModelScope.launch {
            ConversationFlowCollector(this@ConversationListViewModel)
        }

        // ============ 被移出群聊：删除本地会话和群缓存 ============
        viewModelScope.launch {
            ConversationFlowCollector3(this@ConversationListViewModel)
        }

        // ============ 有人@我 ============
        viewModelScope.launch {
            ConversationListCollector5(this@ConversationListViewModel).collectUnread()
        }

        // ============ 监听拉黑事件 ============
        viewModelScope.launch {
            ConversationListFlowCollector(this@ConversationListViewModel).emit()
        }

        // ============ 登录状态变化后重新加载 ============
        viewModelScope.launch {
            collectConversations(this@ConversationListViewModel)
        }

        // ============ 定时刷新（按刷新间隔按需刷新） ============
        viewModelScope.launch {
            // The loop checks once per interval. For example, with a sync stamped at 10000 ms and
            // a tick at 14000 ms, the 4000 ms gap is under 5000, so the tick is skipped; the next
            // tick near 19000 ms resyncs.
            while (isActive) {
                delay(refreshIntervalMs)
                // elapsedRealtime counts from boot and is unaffected by changes to the wall clock,
                // so the gap never goes negative.
                if (SystemClock.elapsedRealtime() - lastLoadTime >= refreshIntervalMs) {
                    refreshConversations()
                }
            }
        }
    }

    /**
     * 根据好友 ID 查找私聊会话并标记
     *
     * @param friendId 好友 ID，0 表示无效
     * @param reason 日志前缀
     */
    private suspend fun markFriendConversation(friendId: Long, reason: String) {
        // 0 is treated as no friend; nothing is logged or written.
        if (friendId == 0L) return
        // Only the in-memory list is searched, so a conversation not yet loaded is just logged as
        // not found. Private chats are typed either "PRIVATE" or "0".
        val conversation = _uiState.value.conversations.firstOrNull {
            it.targetUserId == friendId && (it.type == "PRIVATE" || it.type == "0")
        }
        if (conversation == null) {
            Log.d("ConversationListVM", reason + "，未找到对应会话: friendId=" + friendId)
            return
        }
        // The flag is written as a copy of the list entry through the DAO; this method does not
        // change _uiState itself.
        imRepository.conversationDao.insertConversation(conversation.copy(isFriendDeleted = true))
        Log.d("ConversationListVM", reason + "，标记会话: " + conversation.id + ", friendId=" + friendId)
    }

    /**
     * 从远端刷新会话列表
     */
    internal fun refreshConversations() {
        // Returns at once. lastLoadTime is stamped only after the wrapped sync returns, so it
        // reflects completed syncs.
        viewModelScope.launch {
            failOnSessionEnd { imRepository.syncConversations() }
            lastLoadTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 加载会话列表
     *
     * @param forceRefresh 是否忽略刷新间隔立即加载
     */
    fun loadConversations(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            // Without force, a recent sync skips the call. For example, a stamp at 20000 ms and a
            // current time of 23000 ms gives 3000 < 5000, so it returns; a stamp of 0 never skips.
            if (!forceRefresh && lastLoadTime != 0L &&
                SystemClock.elapsedRealtime() - lastLoadTime < refreshIntervalMs
            ) return@launch
            // isLoading stays true for the whole sync and is cleared only after the new stamp is
            // written.
            _uiState.value = _uiState.value.copy(isLoading = true)
            failOnSessionEnd { imRepository.syncConversations() }
            lastLoadTime = SystemClock.elapsedRealtime()
            _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }

    /** Deletes the conversation here and on the server; a failure shows as a snackbar. */
    fun deleteConversation(conversationId: String) {
        viewModelScope.launch {
            // Only a failure emits anything, as ShowError3 with a message built from the default
            // text and the error. _events has no replay or buffer, so the event is lost if no one
            // is collecting.
            imRepository.deleteConversationOnServer(conversationId)
                .onFailure { _events.emit(ShowError3(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", it))) }
        }
    }

    /** Sets the list's loading flag (ConversationRefreshSuspend clears it). */
    fun setLoading(loading: Boolean) {
        // Only the loading flag changes; the other state fields are kept through copy.
        _uiState.value = _uiState.value.copy(isLoading = loading)
    }

    /**
     * Nothing to release here; the collectors end with viewModelScope.
     */
    override fun onCleared() {}
}
