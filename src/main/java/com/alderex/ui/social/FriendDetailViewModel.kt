package com.alderex.ui.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.api.ReportApi
import dagger.hilt.android.lifecycle.HiltViewModel
import app.cache2.ConversationDao
import com.alderex.data.local.entity.ConversationEntity
import db.ImRepository
import db.SocialRepository
import db.VipRepository
import social.events.ChangeFlows
import social.events.FriendEventFlow
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.websocket.MessageDispatcher
import app.storage.TokenStore
import app.social.ui.friendDetailCollector
import app.social.ui.DeleteFriendJob
import app.social.ui.FriendDetailActionSuspend
import app.social.ui.SocialUiEvent
import app.social.ui.saveRemarkCoroutine
import app.social.ui.onPinToggle
import app.social.ui.FriendDetailRefresher
import app.social.ui.FriendDetailUiState
import app.social.ui.FriendDetailUiEvent
import app.social.ui.LoadFriendLevelCoroutine
import vip.VipBenefitService

@HiltViewModel
class FriendDetailViewModel @Inject constructor(
    val socialRepository: SocialRepository,
    val imRepository: ImRepository,
    val conversationDao: ConversationDao,
    val tokenManager: TokenStore,
    vipRepository: VipRepository,
    val conversationRepository: VipBenefitService?,
    val reportApi: ReportApi,
    val messageDispatcher: MessageDispatcher,
    val friendEventBus: FriendEventFlow,
    val blacklistEventBus: ChangeFlows
) : ViewModel() {

    val _uiState = MutableStateFlow(FriendDetailUiState())
    val uiStateFlow = _uiState.asStateFlow()

    val _eventFlow = MutableSharedFlow<FriendDetailUiEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    var userId: Long = 0L

    init {
        // Runs for the lifetime of viewModelScope, so the collector is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(block = friendDetailCollector(this@FriendDetailViewModel))
    }

    private var detailJob: Job? = null

    fun loadDetail(userId: Long) {
        // Each call cancels the load an earlier call started, so an older reload never lands after
        // a newer one (the screen's first load and retry go through FriendDetailAction).
        detailJob?.cancel()
        detailJob = viewModelScope.launch { LoadFriendLevelCoroutine(this@FriendDetailViewModel, userId).invoke() }
    }

    /** The friend-only part of the page: the friend level. */
    fun loadFriendDetail(userId: Long) {
        viewModelScope.launch { socialRepository.getLikeCount(userId).onSuccess { info -> _uiState.update { it.copy(levelInfo = info) } } }
    }

    /** The private chat's id, pin and mute, when one is stored. */
    suspend fun loadCustomFields(userId: Long) {
        val chats = conversationDao.getAllConversations() as List<ConversationEntity>
        val chat = chats.firstOrNull { it.type == "PRIVATE" && it.targetUserId == userId } ?: return
        _uiState.update { it.copy(conversationId = chat.id, isPinned = chat.isPinned, isMuted = chat.isMuted) }
    }

    // Replaces a "user not found" message with a hint when a block relation exists.
    suspend fun resolveStatusMessage(userId: Long, fallbackMessage: String): String {
        // Any message without this marker is returned unchanged and skips the repository lookup.
        if (!fallbackMessage.contains("用户不存在")) return fallbackMessage
        // A failed lookup gives null, which matches neither branch and falls back to the original
        // message.
        val status = socialRepository.getFollowing(userId).getOrNull()
        return when {
            // Checked before blockedMe, so when both flags are set the own-block hint wins.
            status?.blockedByMe == true -> "你已将对方加入黑名单，解除后可查看资料"
            status?.blockedMe == true -> "你们当前无法互动"
            else -> fallbackMessage
        }
    }

    /**
     * update retries atomically, so concurrent dismissals never overwrite each other's fields.
     */
    fun dismissBlockDialog() { _uiState.update { it.copy(showBlockDialog = false) } }
    fun dismissDeleteDialog() { _uiState.update { it.copy(showDeleteDialog = false) } }
    fun dismissUnblockDialog() { _uiState.update { it.copy(showUnblockDialog = false) } }
    fun dismissRemarkDialog() { _uiState.update { it.copy(showRemarkDialog = false) } }
    fun dismissReportDialog() { _uiState.update { it.copy(showReportDialog = false) } }
    fun dismissLevelEditDialog() { _uiState.update { it.copy(showLevelEditDialog = false) } }
    fun showBlockDialog() { _uiState.update { it.copy(showBlockDialog = true) } }
    fun showDeleteDialog() { _uiState.update { it.copy(showDeleteDialog = true) } }
    fun showReportDialog() { _uiState.update { it.copy(showReportDialog = true) } }
    fun showLevelEditDialog() { _uiState.update { it.copy(showLevelEditDialog = true) } }
    fun startEditRemark() { _uiState.update { it.copy(showRemarkDialog = true) } }
    fun clearError() { _uiState.update { it.copy(error = null) } }

    /** The screen's one-time events (UiEventCollector handles them). */
    val _events = MutableSharedFlow<SocialUiEvent>()
    val events = _events

    fun confirmDeleteFriend() { dismissDeleteDialog(); viewModelScope.launch { DeleteFriendJob(this@FriendDetailViewModel)() } }
    fun confirmBlockUser() { dismissBlockDialog(); viewModelScope.launch { FriendDetailActionSuspend(this@FriendDetailViewModel)(this) } }
    fun saveRemark(remark: String) { dismissRemarkDialog(); viewModelScope.launch { saveRemarkCoroutine(this@FriendDetailViewModel, remark) } }

    /** The pin and mute switches of the private chat with this user (the screen's 9th and 10th actions). */
    fun loadPosts() = onPinToggle(!_uiState.value.isPinned)
    /**
     * 清空聊天记录: the private chat with this user is deleted on the server and here, its messages with it
     * (ImRepository.deleteConversationOnServer); the settings then hide until a new chat.
     */
    fun clearHistory() {
        val id = _uiState.value.conversationId ?: return
        viewModelScope.launch {
            imRepository.deleteConversationOnServer(id)
                .onSuccess { _uiState.update { it.copy(conversationId = null) } }
                .onFailure { _events.emit(app.social.ui.ShowErrorMessage(it.message ?: "操作失败，请重试")) }
        }
    }

    fun loadVideos() { val id = _uiState.value.conversationId ?: return; viewModelScope.launch { FriendDetailRefresher(this@FriendDetailViewModel, id, !_uiState.value.isMuted).run() } }

}
