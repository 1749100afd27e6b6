package com.alderex.ui.status

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import social.events.ChangeFlows
import social.events.FriendLevelFlow
import social.events.FriendLevelUpdateFlow
import social.events.FriendStatusFlow
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.ReportApi
import com.alderex.data.remote.api.StatusApi
import dagger.hilt.android.lifecycle.HiltViewModel
import db.ImRepository
import db.InvitationRepository
import db.StatusRepository
import vip.VipBenefitService
import app.payment.WechatShareManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.network.NetworkMonitor
import app.status.ui.CollectStatusJob
import app.status.ui.StatusDetailCollector
import app.status.ui.StatusDetailUiState
import app.status.ui.StatusEvent
import com.alderex.data.remote.model.SubmitReportRequest
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@HiltViewModel
class StatusDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val statusRepository: StatusRepository,
    private val invitationRepository: InvitationRepository,
    private val imRepository: ImRepository,
    private val tokenManager: TokenStore,
    networkMonitor: NetworkMonitor,
    internal val favoriteApi: FavoriteApi,
    internal val favoriteEventBus: FriendStatusFlow,
    internal val likeEventBus: FriendLevelUpdateFlow,
    internal val commentEventBus: FriendLevelFlow,
    private val sessionManager: TokenEventBus,
    private val reportApi: ReportApi,
    private val moderationRepository: VipBenefitService,
    private val statusApi: StatusApi,
    private val wechatShareManager: WechatShareManager,
    private val blacklistEventBus: ChangeFlows
) : ViewModel() {

    /**
     * A missing "statusId" argument fails construction with IllegalStateException, so every later
     * use can rely on a real id.
     */
    internal val statusId: Long = savedStateHandle.get<Long>("statusId")
        ?: throw IllegalStateException("Required value was null.")
    val networkStatus: StateFlow<Boolean> = networkMonitor.isOnline

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    internal val uiState = MutableStateFlow(StatusDetailUiState())
    val uiStateFlow: StateFlow<StatusDetailUiState> = uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event sent while nothing collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<StatusEvent>()
    val events: SharedFlow<StatusEvent> = eventFlow.asSharedFlow()

    private val shareTargetState = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    val shareTarget: StateFlow<List<Pair<String, String>>> = shareTargetState.asStateFlow()

    private val countState = MutableStateFlow(0)
    val count: StateFlow<Int> = countState.asStateFlow()

    private var pendingCommentId: Long = 0
    private val likeInProgress = AtomicBoolean(false)
    private val favoriteInProgress = AtomicBoolean(false)

    init {
        // Load the status while online, and reload it after an error once the network is back
        viewModelScope.launch {
            networkStatus.collect { isOnline ->
                val current = uiState.value
                // A status that loaded cleanly is not fetched again on reconnect. The StateFlow
                // delivers its current value first, so a screen opened while online loads at once.
                if (isOnline && (current.status == null || current.statusError != null)) {
                    statusRepository.getDrinkingStatus(statusId).fold(
                        onFailure = { t ->
                            uiState.update { it.copy(statusError = t.message, isLoadingStatus = false) }
                        },
                        onSuccess = { status ->
                            uiState.update {
                                it.copy(
                                    status = status,
                                    isLoadingStatus = false,
                                    statusError = null
                                )
                            }
                        }
                    )
                }
            }
        }

        // Load comments whenever a new status is loaded
        viewModelScope.launch {
            // Comments reload only when the status id changes. Edits to other status fields do not
            // refetch them.
            uiState.map { it.status }
                .distinctUntilChanged { old, new -> old?.id == new?.id }
                .collect { status ->
                    if (status != null) {
                        loadComments(status.id)
                    }
                }
        }

        viewModelScope.launch {
            commentEventBus.sharedFlow.collect { event ->
                when (event) {
                    is Pair<*, *> -> {
                        val current = uiState.value
                        // Comments reload when the navigation id is 0 or matches the loaded
                        // status. PostAdded events for other posts are otherwise ignored.
                        if (statusId == 0L || current.status?.id == statusId) {
                            loadComments(statusId)
                        }
                    }
                }
            }
        }

        // Observe status changes to refresh the favorite state
        viewModelScope.launch {
            // Only the status is mapped, so writing isFavorited below does not change it and
            // cannot retrigger this collector.
            uiState.map { it.status }
                .distinctUntilChanged()
                .collect { status ->
                    if (status != null) {
                        val currentAuthorId = tokenManager.getVisitorId()
                        val visitorId = favoriteApi.checkFavoriteStatus(status.id).body()
                        // A null or unsuccessful response leaves the current favorite state
                        // untouched.
                        if (visitorId?.isSuccess == true) {
                            uiState.update { it.copy(isFavorited = visitorId.data == true) }
                        }
                    }
                }
        }

        // Keep the favorite state in sync with changes made elsewhere
        viewModelScope.launch {
            favoriteEventBus.sharedFlow.collect(StatusDetailCollector(this@StatusDetailViewModel, 0))
        }

        // Keep the like state in sync with changes made elsewhere
        viewModelScope.launch {
            CollectStatusJob(this@StatusDetailViewModel)()
        }
    }

    fun hideSharePanel() { uiState.update { it.copy(showShareSheet = false) } }
    fun hideCommentInput() { uiState.update { it.copy(showCommentInput = false) } }
    fun hideMenu() { uiState.update { it.copy(showMenu = false) } }

    /**
     * On failure the previous comment list stays as it is.
     */
    suspend fun loadComments(statusId: Long) {
        statusRepository.getStatusComments(statusId, 1, 20).onSuccess { (comments, _) ->
            uiState.update { it.copy(comments = comments) }
        }
    }

    fun sendComment(replyToId: Long, message: String) {
        // Fall back to the navigation argument when the loaded status has no valid id
        val statusId = uiState.value.status?.let { status -> status.id.takeIf { it > 0L } } ?: statusId
        viewModelScope.launch {
            val result = statusRepository.fetchStatusDrafts(
                postId = statusId,
                content = message,
                replyToCommentId = replyToId
            )

            // The input is closed before the event and the reload, so the UI hides it even if the
            // reload suspends or fails.
            result.onSuccess { newComment ->
                uiState.update {
                    it.copy(
                        replyToComment = null,
                        showCommentInput = false
                    )
                }
                eventFlow.emit(StatusEvent.CommentSent)
                loadComments(statusId)
                // This broadcast also reaches this view model's own collector, which reloads the
                // comments a second time when its id check passes.
                commentEventBus.emit(statusId, (uiState.value.status?.commentCount ?: 0) + 1)
            }.onFailure { e ->
                eventFlow.emit(StatusEvent.Error(e.message ?: "发送失败"))
            }
        }
    }

    fun reportStatus(reasonType: Int) {
        // With no status loaded, the report is dropped without any event.
        val status = uiState.value.status ?: return
        viewModelScope.launch {
            runCatching {
                check(reportApi.submitReport(SubmitReportRequest(targetType = "status", targetId = status.id, reason = reasonType.toString())).body()?.isSuccess == true)
            }.onSuccess {
                eventFlow.emit(StatusEvent.ReportSuccess)
            }.onFailure {
                eventFlow.emit(StatusEvent.ReportFailed("举报失败"))
            }
        }
    }

}
