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
import kotlinx.coroutines.CancellationException
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.network.NetworkMonitor
import app.status.ui.CollectStatusJob
import app.status.ui.StatusDetailAction
import app.status.ui.UserStatusLoadCoroutine
import app.status.ui.StatusDetailCollector
import app.status.ui.WeChatShareCoroutine
import app.status.ui.StatusDetailUiState
import app.status.ui.StatusDetailEvent
import app.status.ui.sendInviteTask
import app.status.ui.submitAppealCoroutine
import app.status.ui.submitReportJob
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.LikerInfo
import app.chat.DeleteStatusCall
import app.chat.LikersFetchJob
import com.alderex.data.remote.model.CommentInfo
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@HiltViewModel
class StatusDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val statusRepository: StatusRepository,
    internal val invitationRepository: InvitationRepository,
    internal val imRepository: ImRepository,
    internal val tokenManager: TokenStore,
    networkMonitor: NetworkMonitor,
    internal val favoriteApi: FavoriteApi,
    internal val favoriteEventBus: FriendStatusFlow,
    internal val likeEventBus: FriendLevelUpdateFlow,
    internal val commentEventBus: FriendLevelFlow,
    internal val sessionManager: TokenEventBus,
    internal val reportApi: ReportApi,
    internal val moderationRepository: VipBenefitService,
    internal val statusApi: StatusApi,
    internal val wechatShareManager: WechatShareManager,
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
    internal val _uiState get() = uiState

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event sent while nothing collects is dropped.
     */
    internal val eventFlow = MutableSharedFlow<StatusDetailEvent>()
    val events: SharedFlow<StatusDetailEvent> = eventFlow.asSharedFlow()

    internal val shareTargetState = MutableStateFlow<List<DrinkingStatusInfo>>(emptyList())
    val shareTarget: StateFlow<List<DrinkingStatusInfo>> = shareTargetState.asStateFlow()

    internal val countState = MutableStateFlow(0)
    val count: StateFlow<Int> = countState.asStateFlow()

    /** The status on screen: the page chosen among the author's statuses, else the one opened. */
    private val currentStatusId: Long get() = uiState.value.status?.id?.takeIf { it > 0L } ?: statusId

    internal var pendingCommentId: Long = 0
    internal val likeInProgress = AtomicBoolean(false)
    internal val favoriteInProgress = AtomicBoolean(false)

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
                            // The author's statuses are the detail's pages, opened at this one.
                            if (shareTargetState.value.isEmpty()) UserStatusLoadCoroutine(this@StatusDetailViewModel, status.userId)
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
                        val shownId = currentStatusId
                        // Comments reload when the event's post id matches the status on screen.
                        // PostAdded events for other posts are otherwise ignored.
                        if (event.first == shownId) {
                            loadComments(shownId)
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
                        val visitorId = try {
                            favoriteApi.checkFavoriteStatus(status.id).body()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                        // A failed request, or a null or unsuccessful response, leaves the current
                        // favorite state untouched.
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
                replyToCommentId = replyToId.takeIf { it > 0L }
            )

            // The input is closed before the event and the reload, so the UI hides it even if the
            // reload suspends or fails.
            result.onSuccess { newComment ->
                uiState.update {
                    it.copy(
                        replyToComment = null,
                        commentInput = "",
                        showCommentInput = false
                    )
                }
                eventFlow.emit(StatusDetailEvent.ShowMessage("评论成功"))
                loadComments(statusId)
                // This broadcast also reaches this view model's own collector, which reloads the
                // comments a second time when its id check passes.
                commentEventBus.emit(statusId, (uiState.value.status?.commentCount ?: 0) + 1)
            }.onFailure { e ->
                eventFlow.emit(StatusDetailEvent.ShowError(e.message ?: "发送失败"))
            }
        }
    }

    /** The menu's report of the loaded status under a reason type (with no status loaded, the report is dropped). */
    fun reportStatus(reasonType: Int) {
        val status = uiState.value.status ?: return
        submitReport(status.id, reasonType.toString(), "")
    }

    /** The report dialog's reason and detail (StatusDetailCallback), filed by the first commit's submitReportJob. */
    internal fun submitReport(targetId: Long, reason: String, detail: String) {
        viewModelScope.launch(block = submitReportJob(this, targetId, reason, detail))
    }

    /** StatusDetailCallback's own 提交 buttons: the menu's two report types (StatusActionHandler's kinds 1 and 2). */
    internal fun submitReportDefault() = reportStatus(0)
    internal fun submitBadgeReportDefault() = reportStatus(1)

    /** Each time the screen resumes: the signed-in user (who owns the status), the status, its comments and likers. */
    fun refresh() {
        viewModelScope.launch {
            val userId = tokenManager.getVisitorId() ?: 0L
            uiState.update { it.copy(currentUserId = userId) }
            val shownId = currentStatusId
            val fetched = statusRepository.getDrinkingStatus(shownId)
            // A page chosen meanwhile keeps its own status, comments and likers.
            if (currentStatusId != shownId) return@launch
            fetched.onSuccess { status ->
                uiState.update { it.copy(status = status, isLoadingStatus = false, statusError = null) }
            }
            loadComments(shownId)
            loadLikers()
        }
    }

    /** On failure the previous likers stay. */
    suspend fun loadLikers() {
        LikersFetchJob(statusRepository, currentStatusId).execute().onSuccess { likers -> uiState.update { it.copy(likers = likers) } }
    }

    /** Stars or unstars the status (StatusDetailAction kind 2: toggleFavorite in ToggleFavoriteContinuation.kt, with the VIP max_favorites limit). */
    fun toggleFavorite() = StatusDetailAction(true, this, 2)()

    /** A page of the detail's pager: that status is shown, its comments (keyed by its id) and likers load. */
    fun selectStatus(page: Int) {
        countState.value = page
        val status = shareTargetState.value.getOrNull(page) ?: return
        uiState.update { it.copy(status = status, likers = emptyList()) }
        viewModelScope.launch { loadLikers() }
    }
    fun showDeleteStatusDialog() { uiState.update { it.copy(showDeleteStatusDialog = true) } }
    fun hideDeleteStatusDialog() { uiState.update { it.copy(showDeleteStatusDialog = false) } }
    fun showReportDialog() { uiState.update { it.copy(showReportDialog = true) } }
    fun hideReportDialog() { uiState.update { it.copy(showReportDialog = false) } }
    fun confirmDeleteComment(comment: CommentInfo) { uiState.update { it.copy(commentToDelete = comment) } }
    fun hideDeleteCommentDialog() { uiState.update { it.copy(commentToDelete = null) } }
    fun hidePermissionDialog() { uiState.update { it.copy(showPermissionDialog = false) } }
    fun hideAppealDialog() { uiState.update { it.copy(showAppealDialog = false) } }
    fun showAppealDialog() { uiState.update { it.copy(showAppealDialog = true) } }
    fun showSharePanel() { uiState.update { it.copy(showShareSheet = true) } }

    /** Clinks (likes) or takes the clink back (StatusDetailAction kind 5: LikeToggleJob, the count from the server, the like bus tells other screens). */
    fun toggleLike() = StatusDetailAction(true, this, 5)()

    /** Deletes my status and leaves the screen. */
    fun deleteStatus() {
        uiState.update { it.copy(showDeleteStatusDialog = false, isDeletingStatus = true) }
        viewModelScope.launch {
            DeleteStatusCall(statusRepository, currentStatusId).call().onSuccess {
                uiState.update { it.copy(isDeletingStatus = false, isStatusDeleted = true) }
                eventFlow.emit(StatusDetailEvent.NavigateBack)
            }.onFailure { e ->
                uiState.update { it.copy(isDeletingStatus = false) }
                eventFlow.emit(StatusDetailEvent.ShowError(e.message ?: "删除失败"))
            }
        }
    }

    /** The link WeChat shares (WechatShareManager's page); the screen puts it on the clipboard. */
    fun copyShareLink(): String {
        hideSharePanel()
        viewModelScope.launch { eventFlow.emit(StatusDetailEvent.ShowMessage("链接已复制")) }
        return "https://h5.partyshare.example/share/status/$currentStatusId"
    }

    fun shareStatus() = shareToWechat()
    fun shareToWechat() = shareToWechatScene(0)
    fun shareToMoments() = shareToWechatScene(1)
    private fun shareToWechatScene(scene: Int) {
        val status = uiState.value.status ?: return
        hideSharePanel()
        viewModelScope.launch { WeChatShareCoroutine(status, this@StatusDetailViewModel, scene) }
    }

    /** The user card's invitation: a drinking invitation to that user over this status. */
    fun onUserCardAction(userId: Long) { viewModelScope.launch { sendInviteTask(this@StatusDetailViewModel, currentStatusId, userId, "") } }
    fun sendLikerMessage(liker: LikerInfo, message: String) {
        viewModelScope.launch { sendInviteTask(this@StatusDetailViewModel, currentStatusId, liker.userId, message) }
    }

    fun submitAppeal(status: DrinkingStatusInfo, reason: String) {
        uiState.update { it.copy(isSubmittingAppeal = true) }
        viewModelScope.launch { submitAppealCoroutine(this@StatusDetailViewModel, status.id, reason) }
    }
}
