package com.alderex.ui.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import com.alderex.data.local.entity.EntitiesKt
import com.alderex.data.remote.api.NotificationApi
import dagger.hilt.android.lifecycle.HiltViewModel
import app.cache2.FriendRequestDao
import app.cache2.NotificationCacheDao
import db.PartyRepository
import db.SocialRepository
import social.events.FriendEventFlow
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.websocket.MessageDispatcher
import app.storage.TokenEventBus
import app.social.ui.BlacklistEventCollector
import app.social.ui.FriendRequestCollector
import app.social.ui.FriendRequestCollector4
import app.social.ui.FriendRequestCollector5
import app.social.ui.FriendRequestCollector6
import app.social.ui.FriendRequestLoadCoroutine
import app.social.ui.FriendRequestAction
import app.social.ui.FriendRequestLoader
import app.social.ui.FriendRequestUiState
import app.social.ui.FriendActionReference
import com.alderex.data.remote.model.FriendRequestInfo

@HiltViewModel
class FriendRequestViewModel @Inject constructor(
    val socialRepository: SocialRepository,
    val partyRepository: PartyRepository,
    val notificationApi: NotificationApi,
    val notificationCacheDao: NotificationCacheDao,
    val friendRequestCacheDao: FriendRequestDao,
    val friendEventBus: FriendEventFlow,
    val sessionManager: TokenEventBus,
    val messageDispatcher: MessageDispatcher
) : ViewModel() {

    val _uiState = MutableStateFlow(FriendRequestUiState())
    val uiStateFlow = _uiState.asStateFlow()
    /**
     * Buffered sends suspend only once the buffer is full; receiveAsFlow hands each message to
     * exactly one collector, never replaying it.
     */
    val requestChannel = Channel<FriendRequestAction>(Channel.BUFFERED)
    val requestFlow: Flow<FriendRequestAction> = requestChannel.receiveAsFlow()

    private var refreshJob: Job? = null

    init {
        // viewModelScope starts on the main dispatcher immediately, so the refresh runs up to its
        // first suspension before the collectors launch.
        refreshRequests(showSkeleton = true)
        viewModelScope.launch { FriendRequestCollector(this@FriendRequestViewModel).invoke(this) }
        observeBlacklistEvents()
        observeFriendEvents()
        viewModelScope.launch { FriendRequestCollector6(this@FriendRequestViewModel).invoke() }
        viewModelScope.launch { FriendRequestCollector4(this@FriendRequestViewModel).invoke(this) }
        viewModelScope.launch { FriendRequestCollector5(this@FriendRequestViewModel).collectEvents() }
    }

    // Shows cached notifications, if any, before fresh data arrives.
    suspend fun loadNotificationsFromCache() {
        // notificationId breaks ties between equal createTime values, keeping the order stable
        // between loads.
        val cached = notificationCacheDao.query(SimpleSQLiteQuery("SELECT * FROM notification_cache ORDER BY createTime DESC, notificationId DESC"))
        // An empty cache leaves the current list untouched rather than clearing it.
        if (cached.isNotEmpty()) {
            _uiState.update { state -> state.copy(infoNotifications = cached.map { EntitiesKt.toInfoNotification(it) }) }
        }
    }

    fun observeFriendEvents() {
        viewModelScope.launch { FriendRequestLoadCoroutine(this@FriendRequestViewModel).invoke(this) }
    }

    fun observeBlacklistEvents() {
        viewModelScope.launch { BlacklistEventCollector(this@FriendRequestViewModel).invoke() }
    }

    // After an accepted request the new friend is loaded into the local friend list.
    suspend fun onRequestAccepted(requestId: Long) {
        socialRepository.refreshSession()
    }

    /** Opening a group of level changes reads the requests again, so that it lists them as the server holds them. */
    fun openDowngradeGroup(request: FriendRequestInfo?) {
        if (request != null) refreshRequests(false)
    }

    /** Accepts the request and, for a level change, every waiting change to the same level with it (kind 8 each). */
    fun approveAllDowngradeInGroup(request: FriendRequestInfo?) {
        downgradeGroup(request).forEach { FriendActionReference(this, 8)(it.id) }
    }

    /** Rejects the request and, for a level change, every waiting change to the same level with it (kind 9 each). */
    fun rejectAllDowngradeInGroup(request: FriendRequestInfo?) {
        downgradeGroup(request).forEach { FriendActionReference(this, 9)(it.id) }
    }

    // A plain request is a group of one; a level change's group is every waiting request with the same marker.
    private fun downgradeGroup(request: FriendRequestInfo?): List<FriendRequestInfo> {
        val marker = Regex("""\[LEVEL_DOWNGRADE:\d+]""").find(request?.message ?: "")?.value ?: return listOfNotNull(request)
        return _uiState.value.requests.filter { it.status == 0 && it.message?.contains(marker) == true }
    }

    fun refreshRequests(showSkeleton: Boolean) {
        // Each call cancels the previous loader before starting a new one, so only the latest
        // refresh writes its result.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { FriendRequestLoader(showSkeleton, this@FriendRequestViewModel).load() }
    }
}
