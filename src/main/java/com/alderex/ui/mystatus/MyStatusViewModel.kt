/*
 * Loads the signed-in user's profile, then fetches that user's statuses page by page and publishes
 * them as two groups in a state flow: entries with no expire time and entries with one. Error
 * messages go out as one-shot events. The init block starts the profile load and three collectors.
 * Server errors become error events. Block and unblock messages aimed at this user clear or reload
 * the list. Audit results rewrite one entry's audit value. Both displayed groups are always
 * rebuilt from `currentStatuses`, and paging state and the running `loadJob` are shared by
 * `refresh`, `loadStatuses` and the collectors.
 */
package com.alderex.ui.mystatus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.DrinkingStatusInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import db.StatusRepository
import db.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mystatus.MyStatusUiState
import app.mystatus.ReviewResult
import app.storage.TokenEventBus
import app.websocket.MessageDispatcher

@HiltViewModel
class MyStatusViewModel @Inject constructor(
    internal val statusRepository: StatusRepository,
    private val userRepository: UserRepository,
    internal val messageDispatcher: MessageDispatcher,
    internal val sessionManager: TokenEventBus
) : ViewModel() {

    @JvmField internal val _uiState = MutableStateFlow(
        MyStatusUiState(0, true, false, false, emptyList(), emptyList(), true, null)
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so `emit` waits for current subscribers, and an event
     * emitted while nobody collects is lost.
     */
    @JvmField internal val _events = MutableSharedFlow<ReviewResult>()
    val events = _events.asSharedFlow()

    /**
     * Every page loaded so far, merged in order. It is the single source for both displayed
     * groups, and it is emptied on reset and when this user is blocked.
     */
    @JvmField internal var currentStatuses: List<DrinkingStatusInfo> = emptyList()
    /**
     * Next page to request. It starts at 1, returns to 1 on reset and advances only after a
     * successful fetch.
     */
    private var currentPage = 1
    /**
     * Turns false once a page comes back empty, and from then on `refresh(false)` does nothing
     * until a reset.
     */
    private var hasMore = true
    /**
     * 0 means the profile has not loaded yet, and `refresh` then reloads the profile instead of
     * statuses.
     */
    private var userId: Long = 0
    private var loadJob: Job? = null

    init {
        // The job is kept so that a later `refresh` can cancel this first load before starting its
        // own.
        loadJob = viewModelScope.launch {
            loadUserProfile()
        }

        viewModelScope.launch {
            // When the server error carries no message, its code is shown as text.
            messageDispatcher.serverErrorFlow.collect { error ->
                _events.emit(StatusEvent.ShowError(error.message ?: error.code.toString()))
            }
        }

        viewModelScope.launch {
            // The target id comes from the message's "userId" entry, and a missing or non-numeric
            // value becomes 0.
            merge(
                messageDispatcher.blacklistSharedFlow.map { UserBlockedEvent(it["userId"]?.toLongOrNull() ?: 0L) },
                messageDispatcher.unblacklistSharedFlow.map { UserUnblockedEvent(it["userId"]?.toLongOrNull() ?: 0L) },
            ).collect { event ->
                when (event) {
                    is UserBlockedEvent -> {
                        // The list is cleared locally without a request, and only when the blocked
                        // id equals the loaded user.
                        if (event.targetUserId == userId) {
                            currentStatuses = emptyList()
                            _uiState.update { it.copy(permanentStatuses = emptyList(), temporaryStatuses = emptyList()) }
                        }
                    }
                    is UserUnblockedEvent -> {
                        if (event.targetUserId == userId) {
                            // An unblock of this user reloads from page 1.
                            refresh(true)
                        }
                    }
                    is BlockListChangedEvent -> refresh(true)
                }
            }
        }

        viewModelScope.launch {
            // An approved audit is written as 1 and anything else as 2, on the entry whose id
            // matches.
            messageDispatcher.statusAuditFlow.collect { event ->
                updateStatus(if (event.isApproved) 1 else 2, event.isApproved, event.statusId)
            }
        }
    }

    private suspend fun loadUserProfile() {
        val resource = userRepository.refreshMembers()
        // On success the user id is stored before `loadStatuses(true)`, because that call queries
        // by `userId` and replaces the list with page 1.
        resource.fold(
            onSuccess = { profile ->
                userId = profile.id.toLong()
                loadStatuses(true)
            },
            onFailure = { throwable ->
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(StatusEvent.ShowError(throwable.message.takeUnless { it.isNullOrBlank() } ?: "加载用户信息失败"))
            }
        )
    }

    /**
     * With `reset` true, paging starts over from page 1. With false, the next page is appended.
     * For example, after pages 1 and 2 have loaded, `refresh(false)` requests page 3.
     */
    fun refresh(reset: Boolean = true) {
        // Without a user id there is nothing to query. The profile load restarts, loads page 1
        // itself and ignores `reset`.
        if (userId == 0L) {
            loadJob?.cancel()
            loadJob = viewModelScope.launch { loadUserProfile() }
            return
        }

        val currentState = _uiState.value
        // A load-more request is dropped while a full load is running.
        if (!reset && currentState.isLoading) return

        if (reset) {
            // The in-flight load is cancelled first so that a stale page cannot be appended after
            // paging restarts.
            loadJob?.cancel()
            currentPage = 1
            hasMore = true
            currentStatuses = emptyList()
            _uiState.update { it.copy(isLoading = true, isLoadingMore = false, error = null) }
        } else {
            // No next page is requested if the last page was empty or one is already loading.
            if (!hasMore || currentState.isLoadingMore) return
            _uiState.update { it.copy(isLoadingMore = true) }
        }

        loadJob = viewModelScope.launch {
            loadStatuses(reset)
        }
    }

    private suspend fun loadStatuses(isRefresh: Boolean) {
        val result = statusRepository.fetchUserStatus(
            targetUserId = userId,
            page = currentPage
        )
        
        if (result is Resource.Success) {
            val records = result.data.records
            // A refresh replaces the list and a later page is appended. For example, 10 records on
            // page 1 followed by 0 on page 2 leaves 10 entries, `hasMore` false and `currentPage`
            // 3.
            currentStatuses = if (isRefresh) records else currentStatuses + records
            hasMore = records.isNotEmpty()
            currentPage++

            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    isEmpty = currentStatuses.isEmpty(),
                    permanentStatuses = currentStatuses.filter { it.expireTime == null },
                    temporaryStatuses = currentStatuses.filter { it.expireTime != null },
                    hasMore = hasMore
                )
            }
        } else {
            // On failure the paging counters stay as they were, so the same page is requested
            // again next time.
            _uiState.update { it.copy(isLoading = false, isLoadingMore = false, error = result.message()) }
            _events.emit(StatusEvent.ShowError(result.message()))
        }
    }

    fun selectTab(index: Int) {
        if (_uiState.value.selectedTab == index) return
        _uiState.update { it.copy(selectedTab = index) }
    }

    fun updateStatus(status: Int, enabled: Boolean, id: Long) {
        // 更新本地列表中对应条目，再按有无过期时间重新分组
        currentStatuses = currentStatuses.map { 
            // An id with no match leaves the list unchanged, but both groups are still re-emitted.
            if (it.id == id) it.copy(auditStatus = status) else it 
        }
        
        _uiState.update { state ->
            state.copy(
                permanentStatuses = currentStatuses.filter { it.expireTime == null },
                temporaryStatuses = currentStatuses.filter { it.expireTime != null }
            )
        }
    }
}
