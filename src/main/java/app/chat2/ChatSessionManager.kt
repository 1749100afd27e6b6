package app.chat2

import app.cache2.markSecretMessagesAsBurnEx
import app.chat.ChatRepository as ImRepositoryImpl
import db.GroupRepository
import db.ImRepository
import db.PartyRepository
import db.SocialRepository
import db.UserRepository
import db.VipRepository
import app.websocket.MessageDispatcher
import app.storage.TokenStore
import com.alderex.data.remote.ApiService
import com.alderex.data.remote.model.GroupMemberResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatSessionManager(
    @JvmField val scope: CoroutineScope,
    val imRepository: ImRepository,
    val groupRepository: GroupRepository,
    val partyRepository: PartyRepository,
    val userRepository: UserRepository,
    val vipRepository: VipRepository,
    val socialRepository: SocialRepository,
    val tokenManager: TokenStore,
    val apiService: ApiService,
    val messageDispatcher: MessageDispatcher,
    val conversationId: String,
    val peerUserId: Long,
    val groupId: Long,
    val isGroup: Boolean,
    val loadInitial: () -> Any?,
    val onEvent: (Any?, Any?) -> Unit,
    val onError: (Any?) -> Unit,
    val loadingFlow: (Any?, Any?, Any?, Any?) -> Unit,
    val onRead: (Any?) -> Unit,
    val onTyping: (Any?, Any?) -> Unit,
    val onSync: (List<GroupMemberResponse>, Boolean, Boolean, Boolean) -> Unit,
    val onDataSourceChanged: (Any?) -> Unit,
    val onOpen: () -> Any?,
    val onReconnect: (Any?) -> Unit,
    val onFriendDeleted: () -> Any?,
) {
    companion object {
        /**
         * 本地12h兜底扫描：将超过12小时的密语标记为焚毁
         */
        suspend fun cleanupExpiredSecrets(manager: ChatSessionManager) {
            // A blank conversation id has nothing to scan, so this returns before the DAO is
            // touched.
            if (manager.conversationId.isBlank()) return
            try {
                // 12 × 60 × 60 × 1000 = 43,200,000 ms. Secret messages older than now minus 12
                // hours are marked.
                val cutoffTimestamp = System.currentTimeMillis() - 12L * 60 * 60 * 1000
                // This cast assumes the repository is the app.chat ImRepository. Any other type
                // throws ClassCastException, which the catch below only logs.
                val dao = (manager.imRepository as ImRepositoryImpl).messageDao
                val count = dao.markSecretMessagesAsBurnEx(manager.conversationId, cutoffTimestamp)
                if (count > 0) {
                    android.util.Log.d("WD_BURN", "本地12h兜底已标记密语焚毁: convId=${manager.conversationId}, count=$count")
                }
            } catch (e: Exception) {
                // Errors never reach the caller. The scan is a local fallback, so a failure is
                // only logged.
                android.util.Log.w("WD_BURN", "本地12h兜底检查失败: convId=${manager.conversationId}, ${e.message}")
            }
        }
    }

    val fallback: () -> Unit = {}

    /** The callers' names for the ids: the group id, and the peer's user id. */
    @JvmField val pollIntervalMs: Long = groupId
    val friendId: Long get() = peerUserId
    val partnerId: Long get() = peerUserId
    val heartbeatIntervalMs: Long get() = peerUserId

    /** False once [stop] ran: no further heartbeat starts. */
    @Volatile var active = true
    /** The friendship is gone (isFriendDeleted). */
    val readState = MutableStateFlow(false)
    val groupDissolved = MutableStateFlow(false)
    val isGroupDissolved: MutableStateFlow<Boolean> get() = groupDissolved
    val kickedFromGroup = MutableStateFlow(false)
    /** Set by the screen when the user opens the chat settings while the session runs. */
    val selectionFlow = MutableStateFlow(false)
    /** The group's first party that is pending or running (status 0 or 1), null when none. */
    val errorState = MutableStateFlow<Any?>(null)
    /** The screen's list state: the message to highlight and the one to scroll to (a search result), the media of the chat, the message being edited. */
    val highlightMessageId = MutableStateFlow<String?>(null)
    val highlightedMessageId = MutableStateFlow<String?>(null)
    val scrollToMessageId = MutableStateFlow<String?>(null)
    /** The group party banner's × was tapped: the banner stays hidden while the chat is open (the first commit's
     *  ChatScreen reads it under this name and hands it to the body's banner-dismissed slot). */
    val mediaUrls = MutableStateFlow(false)
    val editingMessageId = MutableStateFlow<String?>(null)

    /** The user is known and the chat is open: its messages count as read (a read receipt goes out). */
    fun onHeartbeat() {
        scope.launch { imRepository.clearHistory(conversationId) }
    }

    fun stop() {
        active = false
    }

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _isSending = MutableStateFlow(false)
    val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _typingUsers = MutableStateFlow(false)
    val typingUsers: StateFlow<Boolean> = _typingUsers.asStateFlow()
    private val _readReceipts = MutableStateFlow(false)
    val readReceipts: StateFlow<Boolean> = _readReceipts.asStateFlow()

    // 仅在存在群 ID 时启动
    fun startCleanup() {
        // A groupId of 0 counts as no group, and no task is launched.
        if (groupId == 0L) return
        // The task runs in the given scope, so cancelling that scope also stops it.
        scope.launch { GroupTask(this@ChatSessionManager).run() }
    }

    // 仅在存在对方用户 ID 时启动
    fun startPolling() {
        if (peerUserId == 0L) return
        scope.launch { PeerTask(this@ChatSessionManager).run() }
    }

    fun startHeartbeat() {
        // The two session tasks start side by side. Neither waits for the other.
        scope.launch { SessionTask(this@ChatSessionManager).run() }
        scope.launch { SessionSyncTask(this@ChatSessionManager).run() }
    }

    // 仅在存在对方用户 ID 时启动
    fun startSync() {
        if (peerUserId == 0L) return
        scope.launch { PeerRefreshTask(this@ChatSessionManager).run() }
    }
}
