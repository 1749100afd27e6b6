package app.chat2

import app.chat.ImRepository as ImRepositoryImpl
import app.websocket.MessageDispatcher
import app.storage.TokenStore
import com.alderex.data.remote.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatSessionManager(
    val scope: CoroutineScope,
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
    onStart: () -> Unit,
    val handler: (Any?, Any?) -> Unit,
    val listener: (Any?) -> Unit,
    val reporter: (Any?, Any?, Any?) -> Unit,
    val consumer: (Any?) -> Unit,
    val notifier: (Any?, Any?) -> Unit,
    val observer: (Any?, Any?, Any?) -> Unit,
    val callback: (Any?) -> Unit,
    val trigger: () -> Unit,
    val sink: (Any?) -> Unit,
    val hook: () -> Unit,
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
    fun startGroupTask() {
        // A groupId of 0 counts as no group, and no task is launched.
        if (groupId == 0L) return
        // The task runs in the given scope, so cancelling that scope also stops it.
        scope.launch { GroupTask(this@ChatSessionManager).run() }
    }

    // 仅在存在对方用户 ID 时启动
    fun startPeerTask() {
        if (peerUserId == 0L) return
        scope.launch { PeerTask(this@ChatSessionManager).run() }
    }

    fun startSessionTasks() {
        // The two session tasks start side by side. Neither waits for the other.
        scope.launch { SessionTask(this@ChatSessionManager).run() }
        scope.launch { SessionSyncTask(this@ChatSessionManager).run() }
    }

    // 仅在存在对方用户 ID 时启动
    fun startPeerRefreshTask() {
        if (peerUserId == 0L) return
        scope.launch { PeerRefreshTask(this@ChatSessionManager).run() }
    }
}
