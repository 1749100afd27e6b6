/*
 * Routes every frame that WebSocketManager delivers on messageEvents into a typed SharedFlow for
 * its kind, and builds and sends outgoing chat, read-receipt and burn-read frames through the same
 * socket. Inbound frames take this path: the collector started in init calls dispatch, resolveType
 * picks a branch, decodeData turns the JSON data into a model class, and the result is emitted for
 * UI and repository subscribers. Many branches also tick resultFlow or unreadRefreshRequestFlow as
 * a generic signal, and a few hand work to child coroutines in the shared scope so dispatch does
 * not wait for it. The outgoing senders can be called in any order. Routing between group and
 * private builders depends on a "group_" prefix on the conversation id.
 */
package app.websocket

import android.util.Log
import com.google.gson.JsonObject
import com.alderex.data.remote.model.BurnConfirmEvent
import com.alderex.data.remote.model.BurnReadEvent
import com.alderex.data.remote.model.BurnTimeoutEvent
import com.alderex.data.remote.model.ChatMessageEvent
import com.alderex.data.remote.model.FriendDeleteEvent
import com.alderex.data.remote.model.GroupDissolvedEvent
import com.alderex.data.remote.model.GroupMemberKickedEvent
import com.alderex.data.remote.model.GroupMemberLeftEvent
import com.alderex.data.remote.model.GroupUpdatedEvent
import com.alderex.data.remote.model.InvitationEvent
import com.alderex.data.remote.model.MentionEvent
import com.alderex.data.remote.model.MessageAck
import com.alderex.data.remote.model.MessageRevokeEvent
import com.alderex.data.remote.model.OnlineStatus
import com.alderex.data.remote.model.PartyUpdateEvent
import com.alderex.data.remote.model.ReadReceipt
import com.alderex.data.remote.model.StatusAuditResultEvent
import com.alderex.data.remote.model.StatusExpireEvent
import com.alderex.data.remote.model.TypingEvent
import db.VipRepository
import io.sentry.Sentry
import app.compat2.ResponseHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.cache2.ProfileCacheDao

/**
 * Takes the socket that supplies inbound frames and carries outbound ones, the repository used by
 * the VIP branches, and the profile cache DAO, which is held but not read by any code here.
 */
class MessageDispatcher(
    val socket: WebSocketManager,
    internal val repository: VipRepository,
    internal val sessionStore: ProfileCacheDao
) {
    /**
     * Every coroutine this class starts runs in this scope on the IO dispatcher. Because of
     * SupervisorJob, a child that fails does not cancel its siblings, so a broken handler cannot
     * stop the inbound collector. Uncaught failures reach the handler, which only logs them.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "Coroutine error", throwable)
        }
    )

    /**
     * Each private mutable flow here is paired with a read-only public view, and only dispatch
     * emits into the private side. replay = 1 means a subscriber that arrives late still gets the
     * most recent event of that kind. Together with replay, the extra buffer of 16 lets emit
     * return without waiting. Once the buffer is full, emit suspends and holds up the single
     * inbound collector until a slow subscriber catches up.
     */
    private val _chatMessageFlow = MutableSharedFlow<ChatMessageEvent>(replay = 1, extraBufferCapacity = 16)
    val chatMessageFlow: SharedFlow<ChatMessageEvent> = _chatMessageFlow.asSharedFlow()
    private val _messageAckFlow = MutableSharedFlow<MessageAck>(replay = 1, extraBufferCapacity = 16)
    val messageAckFlow: SharedFlow<MessageAck> = _messageAckFlow.asSharedFlow()
    private val _readReceiptFlow = MutableSharedFlow<ReadReceipt>(replay = 1, extraBufferCapacity = 16)
    val readReceiptFlow: SharedFlow<ReadReceipt> = _readReceiptFlow.asSharedFlow()
    private val _typingFlow = MutableSharedFlow<TypingEvent>(replay = 1, extraBufferCapacity = 16)
    val typingFlow: SharedFlow<TypingEvent> = _typingFlow.asSharedFlow()
    private val _onlineStatusFlow = MutableSharedFlow<OnlineStatus>(replay = 1, extraBufferCapacity = 16)
    val onlineStatusFlow: SharedFlow<OnlineStatus> = _onlineStatusFlow.asSharedFlow()
    private val _messageRevokeFlow = MutableSharedFlow<MessageRevokeEvent>(replay = 1, extraBufferCapacity = 16)
    val messageRevokeFlow: SharedFlow<MessageRevokeEvent> = _messageRevokeFlow.asSharedFlow()
    private val _burnConfirmFlow = MutableSharedFlow<BurnConfirmEvent>(replay = 1, extraBufferCapacity = 16)
    val burnConfirmFlow: SharedFlow<BurnConfirmEvent> = _burnConfirmFlow.asSharedFlow()
    private val _burnReadFlow = MutableSharedFlow<BurnReadEvent>(replay = 1, extraBufferCapacity = 16)
    val burnReadFlow: SharedFlow<BurnReadEvent> = _burnReadFlow.asSharedFlow()
    private val _burnTimeoutFlow = MutableSharedFlow<BurnTimeoutEvent>(replay = 1, extraBufferCapacity = 16)
    val burnTimeoutFlow: SharedFlow<BurnTimeoutEvent> = _burnTimeoutFlow.asSharedFlow()
    private val _mentionFlow = MutableSharedFlow<MentionEvent>(replay = 1, extraBufferCapacity = 16)
    val mentionFlow: SharedFlow<MentionEvent> = _mentionFlow.asSharedFlow()
    private val _unreadRefreshFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    private val _friendListRefreshFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    val friendListRefreshFlow: SharedFlow<Unit> = _friendListRefreshFlow.asSharedFlow()
    private val _friendDeleteFlow = MutableSharedFlow<FriendDeleteEvent>(replay = 1, extraBufferCapacity = 16)
    val friendDeleteFlow: SharedFlow<FriendDeleteEvent> = _friendDeleteFlow.asSharedFlow()
    private val _vipLevelChangeFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    val vipLevelChangeFlow: SharedFlow<Unit> = _vipLevelChangeFlow.asSharedFlow()
    private val _groupDissolvedFlow = MutableSharedFlow<GroupDissolvedEvent>(replay = 1, extraBufferCapacity = 16)
    val groupDissolvedFlow: SharedFlow<GroupDissolvedEvent> = _groupDissolvedFlow.asSharedFlow()
    private val _groupMemberLeftFlow = MutableSharedFlow<GroupMemberLeftEvent>(replay = 1, extraBufferCapacity = 16)
    val groupMemberLeftFlow: SharedFlow<GroupMemberLeftEvent> = _groupMemberLeftFlow.asSharedFlow()
    private val _groupMemberKickedFlow = MutableSharedFlow<GroupMemberKickedEvent>(replay = 1, extraBufferCapacity = 16)
    val groupMemberKickedFlow: SharedFlow<GroupMemberKickedEvent> = _groupMemberKickedFlow.asSharedFlow()
    private val _groupUpdatedFlow = MutableSharedFlow<GroupUpdatedEvent>(replay = 1, extraBufferCapacity = 16)
    val groupUpdatedFlow: SharedFlow<GroupUpdatedEvent> = _groupUpdatedFlow.asSharedFlow()
    private val _invitationFlow = MutableSharedFlow<InvitationEvent>(replay = 1, extraBufferCapacity = 16)
    val invitationFlow: SharedFlow<InvitationEvent> = _invitationFlow.asSharedFlow()
    /**
     * Declared internal and mutable, so other code in the module can also request an unread
     * refresh. Several dispatch branches emit here, among them friend applies, party
     * cancellations, invitations and party member departures.
     */
    internal val _unreadRefreshRequestFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    val unreadRefreshRequestFlow: SharedFlow<Unit> = _unreadRefreshRequestFlow.asSharedFlow()
    private val _partyCancelledFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    val partyCancelledFlow: SharedFlow<Unit> = _partyCancelledFlow.asSharedFlow()
    private val _partyDetailFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 16)
    val partyDetailFlow: SharedFlow<Unit> = _partyDetailFlow.asSharedFlow()
    /**
     * The shared signal that most notification branches tick after their specific flow. Its buffer
     * is 32 rather than 16 because many event types feed it.
     */
    private val _resultFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 32)
    val resultFlow: SharedFlow<Unit> = _resultFlow.asSharedFlow()
    /**
     * Errors use replay = 0, so a subscriber that arrives later never sees an old error. An error
     * emitted while nobody is subscribed is dropped and not stored.
     */
    private val _serverErrorFlow = MutableSharedFlow<WsError>(replay = 0, extraBufferCapacity = 16)
    val serverErrorFlow: SharedFlow<WsError> = _serverErrorFlow.asSharedFlow()
    private val _statusExpireFlow = MutableSharedFlow<StatusExpireEvent>(replay = 1, extraBufferCapacity = 16)
    val statusExpireFlow: SharedFlow<StatusExpireEvent> = _statusExpireFlow.asSharedFlow()
    private val _statusAuditFlow = MutableSharedFlow<StatusAuditResultEvent>(replay = 1, extraBufferCapacity = 16)
    val statusAuditFlow: SharedFlow<StatusAuditResultEvent> = _statusAuditFlow.asSharedFlow()
    internal val _partyUpdateFlow = MutableSharedFlow<PartyUpdateEvent>(replay = 1, extraBufferCapacity = 16)
    val partyUpdateFlow: SharedFlow<PartyUpdateEvent> = _partyUpdateFlow.asSharedFlow()
    /**
     * Reaction and comment flows are exposed as MutableSharedFlow with no replay, so only current
     * collectors receive their values and any holder of the reference can emit into them.
     */
    val reactionFlow = MutableSharedFlow<Map<String, String>>(replay = 0, extraBufferCapacity = 16)
    val commentFlow = MutableSharedFlow<Map<String, String>>(replay = 0, extraBufferCapacity = 16)
    /**
     * The blacklist, unblacklist and profile flows are internal and mutable. Each carries the
     * string map built by toStringMap, and none of them replays.
     */
    internal val _blacklistFlow = MutableSharedFlow<Map<String, String>>(replay = 0, extraBufferCapacity = 16)
    val blacklistSharedFlow: SharedFlow<Map<String, String>> = _blacklistFlow.asSharedFlow()
    internal val _unblacklistFlow = MutableSharedFlow<Map<String, String>>(replay = 0, extraBufferCapacity = 16)
    val unblacklistSharedFlow: SharedFlow<Map<String, String>> = _unblacklistFlow.asSharedFlow()
    internal val _profileChangeFlow = MutableSharedFlow<Map<String, String>>(replay = 0, extraBufferCapacity = 16)
    val profileChangeSharedFlow: SharedFlow<Map<String, String>> = _profileChangeFlow.asSharedFlow()
    /** The server's pushes about a friend (deleted, level changed, changed): an open friend page reloads on each. */
    val events: Flow<Any> = merge<Any>(friendDeleteFlow, vipLevelChangeFlow, friendListRefreshFlow)

    /**
     * Exposes the socket's connection state unchanged. This class never writes to it.
     */
    val connectionState: StateFlow<ConnectionState> = socket.connectionState

    /**
     * Mirrors the socket's pendingEvents state as it stands under the name errorState.
     */
    val errorState: StateFlow<String?> = socket.pendingEvents

    /**
     * Re-exports the socket's outgoingSignals as closeEvents, with nothing added.
     */
    val closeEvents: SharedFlow<SendEvent> = socket.outgoingSignals

    /**
     * The two coroutines are launched independently in the supervised scope. Collection of socket
     * frames therefore starts as soon as the object is built and does not wait for the first
     * launch to finish.
     */
    init {
        scope.launch {
            handleNewUserNotice()
        }
        // Every frame the socket receives is dispatched here.
        scope.launch { socket.messageEvents.collect { dispatch(it) } }
    }

    /**
     * Handles one inbound frame at a time, because the single init collector awaits each call
     * before taking the next frame. Every exception thrown inside a branch, including Gson
     * conversion failures on missing or mistyped fields, is caught at the bottom. That ends only
     * this frame, and the collector keeps running.
     */
    suspend fun dispatch(msg: WsMessage) {
        try {
            // resolveType maps the frame's type to a MessageType. A type with no matching branch
            // falls through to the else arm, which logs a warning.
            when (msg.resolveType()) {
                MessageType.CHAT_MESSAGE -> {
                    // In this and the other branches that use ?.let, a null decode result skips
                    // the emit without any log. A payload that cannot be parsed therefore
                    // disappears without a trace.
                    msg.decodeData<ChatMessageEvent>(ChatMessageEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发聊天消息: messageId=${event.messageId}, type=${event.messageType}, mediaUrl=${event.mediaUrl}, receiverId=${event.receiverId}")
                        _chatMessageFlow.emit(event)
                    }
                }
                MessageType.MESSAGE_ACK -> {
                    val ack = msg.decodeData<MessageAck>(MessageAck::class.java)
                    // Worked case for the fallback below: ack.msgId "" with frame msgId "m7"
                    // yields a copy carrying "m7". When ack.msgId is already "a1", the ack passes
                    // through unchanged. When both ids are empty, the ack is emitted with its
                    // empty id.
                    if (ack != null) {
                        // ACK 自带的 msgId 为空时，回退使用 WsMessage 的 msgId
                        val finalAck = if (ack.msgId.isNullOrEmpty() && !msg.msgId.isNullOrEmpty()) {
                            ack.copy(msgId = msg.msgId)
                        } else {
                            ack
                        }
                        Log.d("WD_IM", "[Dispatcher] 分发消息确认: msgId=${finalAck.msgId}, messageId=${finalAck.messageId}, status=${finalAck.status}")
                        _messageAckFlow.emit(finalAck)
                    } else {
                        Log.e("WD_IM", "[Dispatcher] ACK解析失败! 原始data=${msg.data}")
                    }
                }
                MessageType.READ_RECEIPT -> {
                    msg.decodeData<ReadReceipt>(ReadReceipt::class.java)?.let { receipt ->
                        Log.d(TAG, "分发已读回执: conversationId=${receipt.conversationId}")
                        _readReceiptFlow.emit(receipt)
                    }
                }
                MessageType.TYPING -> {
                    msg.decodeData<TypingEvent>(TypingEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发正在输入: userId=${event.userId}")
                        _typingFlow.emit(event)
                    }
                }
                MessageType.MESSAGE_REVOKE_PUSH -> {
                    msg.decodeData<MessageRevokeEvent>(MessageRevokeEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发消息撤回: messageId=${event.messageId}")
                        _messageRevokeFlow.emit(event)
                    }
                }
                MessageType.BURN_CONFIRM -> {
                    msg.decodeData<BurnConfirmEvent>(BurnConfirmEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发阅后即焚确认: messageId=${event.messageId}")
                        _burnConfirmFlow.emit(event)
                    }
                }
                MessageType.BURN_TIMEOUT -> {
                    msg.decodeData<BurnTimeoutEvent>(BurnTimeoutEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发阅后即焚超时: messageId=${event.messageId}")
                        _burnTimeoutFlow.emit(event)
                    }
                }
                MessageType.BURN_READ -> {
                    msg.decodeData<BurnReadEvent>(BurnReadEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发阅后即焚已读: messageId=${event.messageId}, conversationId=${event.conversationId}")
                        _burnReadFlow.emit(event)
                    }
                }
                // Friend applies carry no payload that is read here. They only request a bell
                // unread refresh and tick resultFlow.
                MessageType.FRIEND_APPLY -> {
                    Log.d(TAG, "收到酒友申请通知，触发铃铛未读数刷新")
                    _unreadRefreshRequestFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.FRIEND_DELETE -> {
                    // Unlike the other decoded branches, a null decode here is replaced by a
                    // default FriendDeleteEvent. Subscribers are still told that a friend was
                    // deleted even when the payload is missing, and the userId and nickname are
                    // whatever defaults that event class carries.
                    val event = msg.decodeData<FriendDeleteEvent>(FriendDeleteEvent::class.java)
                        ?: FriendDeleteEvent()
                    Log.d(TAG, "收到酒友删除通知, userId=${event.userId}, nickname=${event.nickname}")
                    _friendDeleteFlow.emit(event)
                    _resultFlow.emit(Unit)
                }
                MessageType.FRIEND_LEVEL_CHANGED -> {
                    Log.d(TAG, "收到酒友等级变更通知")
                    _vipLevelChangeFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.FRIEND_CHANGED -> {
                    Log.d(TAG, "收到酒友变更通知，触发酒友列表刷新")
                    _friendListRefreshFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.MENTION_NOTIFY -> {
                    msg.decodeData<MentionEvent>(MentionEvent::class.java)?.let { event ->
                        Log.d(TAG, "分发@提及通知: conversationId=${event.conversationId}")
                        _mentionFlow.emit(event)
                    }
                }
                // The three group membership branches each tick resultFlow after their own flow.
                // GROUP_UPDATED emits only to groupUpdatedFlow.
                MessageType.GROUP_DISSOLVED -> {
                    msg.decodeData<GroupDissolvedEvent>(GroupDissolvedEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到群聊解散通知: groupId=${event.groupId}, groupName=${event.groupName}")
                        _groupDissolvedFlow.emit(event)
                        _resultFlow.emit(Unit)
                    }
                }
                MessageType.GROUP_MEMBER_LEFT -> {
                    msg.decodeData<GroupMemberLeftEvent>(GroupMemberLeftEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到群成员退出通知: groupId=${event.groupId}, userId=${event.userId}, nickname=${event.nickname}")
                        _groupMemberLeftFlow.emit(event)
                        _resultFlow.emit(Unit)
                    }
                }
                MessageType.GROUP_MEMBER_KICKED -> {
                    msg.decodeData<GroupMemberKickedEvent>(GroupMemberKickedEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到被移出群聊通知: groupId=${event.groupId}, groupName=${event.groupName}")
                        _groupMemberKickedFlow.emit(event)
                        _resultFlow.emit(Unit)
                    }
                }
                MessageType.GROUP_UPDATED -> {
                    msg.decodeData<GroupUpdatedEvent>(GroupUpdatedEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到群信息变更通知: groupId=${event.groupId}, name=${event.name}, announcement=${event.announcement}")
                        _groupUpdatedFlow.emit(event)
                    }
                }
                MessageType.ONLINE_STATUS -> {
                    msg.decodeData<OnlineStatus>(OnlineStatus::class.java)?.let { status ->
                        Log.d(TAG, "分发在线状态: userId=${status.userId}, online=${status.isOnline}")
                        _onlineStatusFlow.emit(status)
                    }
                }
                // 状态到期推送
                MessageType.STATUS_EXPIRE -> {
                    msg.decodeData<StatusExpireEvent>(StatusExpireEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到状态到期通知: statusId=${event.statusId}")
                        _statusExpireFlow.emit(event)
                        _resultFlow.emit(Unit)
                    }
                }
                // 状态审核结果推送
                MessageType.STATUS_AUDIT_RESULT -> {
                    msg.decodeData<StatusAuditResultEvent>(StatusAuditResultEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到状态审核结果: statusId=${event.statusId}, result=${event.result}, reason=${event.reason}")
                        _statusAuditFlow.emit(event)
                        _resultFlow.emit(Unit)
                    }
                }
                MessageType.PARTY_UPDATE -> {
                    msg.decodeData<PartyUpdateEvent>(PartyUpdateEvent::class.java)?.let { event ->
                        Log.d(TAG, "收到酒局状态变更: partyId=${event.partyId}, newStatus=${event.newStatus}")
                        _partyUpdateFlow.emit(event)
                    }
                }
                // Reads the raw JSON fields directly instead of going through a model class.
                // Missing fields default to partyId 0, type "UNKNOWN" and status "". A
                // non-primitive newStatus such as {"a":1} becomes its JSON text.
                MessageType.PARTY_NOTIFICATION -> {
                    val data = msg.data
                    val partyId = data?.get("partyId")?.asLong ?: 0L
                    val notificationType = data?.get("notificationType")?.asString ?: "UNKNOWN"
                    val newStatus = data?.get("newStatus")?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
                    Log.d(TAG, "收到酒局通知: partyId=$partyId, type=$notificationType, status=$newStatus")
                    // Example: type "PARTY_MODIFIED" with partyId 42 launches a detail refresh for
                    // 42. "PARTY_REMINDER" launches the reminder path. Any other type, "UNKNOWN"
                    // included, matches neither arm, and only resultFlow fires.
                    when (notificationType) {
                        "PARTY_CANCELLED", "PARTY_STARTED", "PARTY_EXPIRED", "PARTY_MODIFIED" -> {
                            refreshPartyDetail(partyId, newStatus)
                        }
                        "PARTY_STARTING_SOON", "PARTY_REMINDER" -> {
                            notifyPartyReminder()
                        }
                    }
                    _resultFlow.emit(Unit)
                }
                // orderNo is used only for the log. vipLevel defaults to 0 when it is absent.
                MessageType.PAYMENT_SUCCESS -> {
                    val data = msg.data
                    val orderNo = data?.get("orderNo")?.asString ?: ""
                    val vipLevel = data?.get("vipLevel")?.asInt ?: 0
                    Log.d(TAG, "收到支付成功通知: orderNo=$orderNo, vipLevel=$vipLevel")
                    // The refresh runs as a separate child coroutine, so resultFlow below may be
                    // emitted before it finishes.
                    scope.launch {
                        refreshVipAfterPayment(vipLevel)
                    }
                    _resultFlow.emit(Unit)
                }
                MessageType.PARTY_CANCELLED -> {
                    Log.d(TAG, "收到酒局取消通知，触发 partyCancelledFlow 和铃铛刷新")
                    _partyCancelledFlow.emit(Unit)
                    _unreadRefreshRequestFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.DRINKING_INVITATION -> {
                    Log.d(TAG, "收到酒局邀请通知，触发铃铛未读数刷新")
                    _unreadRefreshRequestFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.PARTY_NUDGE -> {
                    Log.d(TAG, "收到酒局邀请催促通知，触发铃铛未读数刷新")
                    _unreadRefreshRequestFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.PARTY_MEMBER_LEFT -> {
                    Log.d(TAG, "收到酒局成员退出通知，触发酒局详情刷新")
                    _partyDetailFlow.emit(Unit)
                    _unreadRefreshRequestFlow.emit(Unit)
                    _resultFlow.emit(Unit)
                }
                MessageType.PARTY_MEMBER_JOINED -> {
                    Log.d(TAG, "收到酒局成员加入通知，触发酒局详情刷新")
                    _partyDetailFlow.emit(Unit)
                }
                // These four invitation outcomes share one branch. The decoded event is re-stamped
                // with the frame's own type, so subscribers can tell the outcomes apart even when
                // the payload carries no eventType of its own.
                MessageType.INVITATION_ACCEPTED, MessageType.INVITATION_REJECTED,
                MessageType.INVITATION_CANCELLED, MessageType.INVITATION_EXPIRED -> {
                    msg.decodeData<InvitationEvent>(InvitationEvent::class.java)?.let { event ->
                        // 事件类型以 WsMessage 的 type 为准
                        val typedEvent = event.copy(eventType = msg.type)
                        Log.d(TAG, "收到约酒邀请事件: eventType=${typedEvent.eventType}, invitationId=${typedEvent.invitationId}")
                        _invitationFlow.emit(typedEvent)
                    }
                    // Only accepted and rejected invitations also request a bell refresh and tick
                    // resultFlow. Cancelled and expired ones reach invitationFlow alone. The
                    // DRINKING_INVITATION test below cannot match here, because this branch only
                    // runs for the four types listed above.
                    val isInvitationHandled = msg.resolveType() == MessageType.INVITATION_ACCEPTED || msg.resolveType() == MessageType.INVITATION_REJECTED
                    if (msg.resolveType() == MessageType.DRINKING_INVITATION) {
                        Log.d(TAG, "收到酒局邀请通知，触发铃铛未读数刷新")
                        _unreadRefreshRequestFlow.emit(Unit)
                        _resultFlow.emit(Unit)
                    } else if (isInvitationHandled) {
                        Log.d(TAG, "邀请已被${if (msg.resolveType() == MessageType.INVITATION_ACCEPTED) "接受" else "拒绝"}，触发铃铛未读数刷新")
                        _unreadRefreshRequestFlow.emit(Unit)
                        _resultFlow.emit(Unit)
                    }
                }
                // Frames of these two types are recognised and deliberately consumed with no
                // action, which keeps them out of the unhandled-type warning.
                MessageType.INVITATION_CREATE, MessageType.INVITATION_ELIGIBILITY_CHANGED -> {
                }
                MessageType.CONNECTION_SUCCESS -> {
                    Log.d(TAG, "收到连接成功确认")
                }
                MessageType.ERROR -> {
                    // A missing code becomes 0, and a missing message becomes a fixed fallback
                    // text.
                    val code = msg.data?.get("code")?.asInt ?: 0
                    val errorMessage = msg.data?.get("message")?.asString ?: "未知错误"
                    // 关联触发错误的消息 msgId，没有 msgId 时为 null
                    val errorMsgId = if (!msg.msgId.isNullOrEmpty()) msg.msgId else null
                    Log.e(TAG, "收到服务端错误: code=$code, message=$errorMessage, msgId=$errorMsgId")
                    // WsError bundles the code, the message and the optional msgId. A sender can
                    // match the msgId against the id it put on an outgoing frame.
                    _serverErrorFlow.emit(WsError(code, errorMessage, errorMsgId))
                }
                // The title is read only for logging, and the branch's only signal is resultFlow.
                MessageType.SYSTEM_NOTIFY -> {
                    val title = msg.data?.get("title")?.asString
                    Log.d(TAG, "收到系统推送通知: title=${title ?: "系统通知"}")
                    _resultFlow.emit(Unit)
                }
                MessageType.VIP_LEVEL_CHANGED -> {
                    // -1 marks a missing field, so level 0 still counts as valid. Example:
                    // newVipLevel 3 calls scheduleReminder(3) and ticks resultFlow. Without the
                    // field, a warning is the only effect.
                    val newVipLevel = msg.data?.get("newVipLevel")?.asInt ?: -1
                    if (newVipLevel >= 0) {
                        Log.d(TAG, "收到VIP等级变更推送: newVipLevel=$newVipLevel")
                        repository.scheduleReminder(newVipLevel)
                        _resultFlow.emit(Unit)
                    } else {
                        Log.w(TAG, "VIP_LEVEL_CHANGED 消息缺少 newVipLevel 字段")
                    }
                }
                MessageType.VIP_BENEFITS_ADJUSTED -> {
                    val content = msg.data?.get("content")?.asString ?: ""
                    // Parsing comes first, and it throws when overLimitItems is present but is not
                    // an array. In that case the outer catch ends the branch before the benefits
                    // DAO is cleared or anything is emitted. The parsed list itself is used only
                    // in the log.
                    val overLimitItems: List<String> = parseOverLimitItems(msg.data)
                    Log.d(TAG, "VIP权益调整超限: content=$content, overLimitItems=$overLimitItems")
                    // The clear is called directly on the collector's coroutine before the
                    // follow-up is launched, so that work starts only after the clear call has
                    // returned.
                    repository.vipBenefitsDao.clear()
                    // Launched as a child coroutine, so resultFlow can fire before the
                    // benefits-changed handling completes.
                    scope.launch {
                        emitVipBenefitsChanged(content)
                    }
                    _resultFlow.emit(Unit)
                }
                MessageType.VIP_DECORATION_RESET -> {
                    val content = msg.data?.get("content")?.asString
                    Log.d(TAG, "VIP装扮重置: ${content ?: "装扮已重置"}")
                    scope.launch {
                        resetVipDecoration()
                    }
                    _resultFlow.emit(Unit)
                }
                MessageType.VERIFY_RESULT -> {
                    // 认证结果消息
                    val data = msg.data
                    // A missing success field reads as false. The verification result is only
                    // logged, and nothing is emitted for it.
                    val success = data?.get("success")?.asBoolean ?: false
                    val verifyMsg = data?.get("message")?.asString
                    Log.d(TAG, "收到认证结果: success=$success, message=${verifyMsg ?: ""}")
                }
                // Reaction, comment, profile and blacklist notices convert the JSON to a string
                // map before launching, so the launched handler works on a detached map rather
                // than on the frame's JsonObject. Only reactions and comments also tick
                // resultFlow.
                MessageType.REACTION_NOTICE -> {
                    Log.d(TAG, "收到动态点赞通知")
                    val data = toStringMap(msg.data)
                    scope.launch {
                        handleReactionNotice(data)
                    }
                    _resultFlow.emit(Unit)
                }
                MessageType.COMMENT_NOTICE -> {
                    Log.d(TAG, "收到动态评论通知")
                    val data = toStringMap(msg.data)
                    scope.launch {
                        handleCommentNotice(data)
                    }
                    _resultFlow.emit(Unit)
                }
                MessageType.USER_PROFILE_CHANGE -> {
                    Log.d(TAG, "收到用户资料变更通知")
                    val data = toStringMap(msg.data)
                    scope.launch {
                        handleProfileChange(data)
                    }
                }
                MessageType.BLACKLIST_NOTICE -> {
                    Log.d(TAG, "收到被拉黑通知")
                    val data = toStringMap(msg.data)
                    scope.launch {
                        handleBlacklistNotice(data)
                    }
                }
                MessageType.UNBLACKLIST_NOTICE -> {
                    Log.d(TAG, "收到解除拉黑通知")
                    val data = toStringMap(msg.data)
                    scope.launch {
                        handleUnblacklistNotice(data)
                    }
                }
                else -> {
                    Log.w(TAG, "未处理的消息类型: ${msg.type}")
                }
            }
        } catch (e: Exception) {
            // Failures are sent to Sentry as well as logged, then swallowed so the inbound
            // collector keeps running.
            Log.e(TAG, "Error dispatching message: ${msg.type}", e)
            Sentry.captureException(e)
        }
    }

    /**
     * Connects only when the socket reports that it is disconnected, so calling this repeatedly
     * while connected has no side effects beyond logging.
     */
    fun ensureConnected() {
        if (!socket.isConnected()) {
            Log.d(TAG, "ensureConnected: 当前未连接，触发 WebSocket 重连")
            socket.connect()
        } else {
            Log.d(TAG, "ensureConnected: 已连接，无需重连")
        }
    }

    /**
     * Sends a BURN_READ frame whose data is {"messageId": id}. This method does not check
     * sendMessage's result.
     */
    fun sendBurnRead(messageId: Long) {
        val data = JsonObject().apply {
            addProperty("messageId", messageId)
        }
        socket.sendMessage(WsMessage(type = "BURN_READ", data = data))
    }

    /** Tells the other side that the conversation is read up to [lastReadMessageId]. */
    fun sendReadReceipt(conversationId: String, lastReadMessageId: Long) {
        // The payload has two fields, the conversation id and the last message id read in it. No
        // msgId is set here.
        val data = JsonObject().apply {
            addProperty("conversationId", conversationId)
            addProperty("lastReadMessageId", lastReadMessageId)
        }
        socket.sendMessage(WsMessage(type = "READ_RECEIPT", data = data))
    }

    /**
     * 发送群聊文本消息
     */
    fun sendGroupMessage(msgId: String, conversationId: String, content: String, lookupSource: Boolean, groupId: Int?, silent: String?, mentionedUserIds: Long?) {
        // Unlike the other senders, this one always uses the group builder and does not inspect
        // the conversation id prefix.
        Log.d("WD_WS", "dispatch group send START: msgId=$msgId, conversationId=$conversationId")
        try {
            // The builder's message is copied with the caller's msgId. The id that goes on the
            // wire is therefore the one the caller tracks, which the ACK and ERROR branches of
            // dispatch also read back.
            val msg = ResponseHelper.buildGroupMessage(
                conversationId, "TEXT", content,
                lookupSource = lookupSource, groupId = groupId, silent = silent, mentionedUserIds = mentionedUserIds
            ).copy(msgId = msgId)
            // A false return is logged as QUEUED rather than as a failure. In every sender, an
            // exception is logged and then rethrown to the caller.
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch group send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch group send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * 发送图片消息
     */
    fun sendImageMessage(msgId: String, receiverId: Long, mediaUrl: String, thumbnailUrl: String?, compressedUrl: String?, lookupSource: Boolean, groupId: Int?, conversationId: String?) {
        // Example of the routing below: conversationId "group_9" goes through buildGroupMessage.
        // "u_5" or null goes through buildPrivateMessage with receiverId. The image URLs are
        // passed to both builders the same way.
        Log.d("WD_WS", "dispatch image send START: msgId=$msgId, receiverId=$receiverId, conversationId=$conversationId")
        try {
            // The private path also receives groupId and lookupSource, just as the group path
            // does. Only the addressing argument differs between the two.
            val msg = if (conversationId != null && conversationId.startsWith("group_")) {
                ResponseHelper.buildGroupMessage(
                    conversationId, "IMAGE", mediaUrl = mediaUrl, thumbnailUrl = thumbnailUrl,
                    compressedUrl = compressedUrl, lookupSource = lookupSource, groupId = groupId
                ).copy(msgId = msgId)
            } else {
                ResponseHelper.buildPrivateMessage(
                    receiverId, "IMAGE", mediaUrl = mediaUrl, thumbnailUrl = thumbnailUrl,
                    compressedUrl = compressedUrl, lookupSource = lookupSource, groupId = groupId
                ).copy(msgId = msgId)
            }
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch image send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch image send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * 发送位置消息
     */
    fun sendLocationMessage(msgId: String, receiverId: Long, content: String, lookupSource: Boolean, groupId: Int?, conversationId: String?) {
        Log.d("WD_WS", "dispatch location send START: msgId=$msgId, receiverId=$receiverId, conversationId=$conversationId")
        try {
            // This uses the same "group_" prefix routing as the image sender. The location travels
            // as the content string, with no media fields.
            val msg = if (conversationId != null && conversationId.startsWith("group_")) {
                ResponseHelper.buildGroupMessage(
                    conversationId, "LOCATION", content, lookupSource = lookupSource, groupId = groupId
                ).copy(msgId = msgId)
            } else {
                ResponseHelper.buildPrivateMessage(
                    receiverId, "LOCATION", content, lookupSource = lookupSource, groupId = groupId
                ).copy(msgId = msgId)
            }
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch location send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch location send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * 发送文本消息，按会话 ID 区分群聊与单聊
     */
    fun sendTextMessage(msgId: String, receiverId: Long, content: String, lookupSource: Boolean, groupId: Int?, conversationId: String?, mentionedUserIds: Long?, silent: String?) {
        // The private branch of the routing below passes mentionedUserIds but not silent. The
        // silent flag therefore takes effect only on group sends.
        Log.d("WD_WS", "dispatch send START: msgId=$msgId, receiverId=$receiverId, conversationId=$conversationId")
        try {
            val msg = if (conversationId != null && conversationId.startsWith("group_")) {
                ResponseHelper.buildGroupMessage(
                    conversationId, "TEXT", content,
                    lookupSource = lookupSource, groupId = groupId, silent = silent, mentionedUserIds = mentionedUserIds
                ).copy(msgId = msgId)
            } else {
                ResponseHelper.buildPrivateMessage(
                    receiverId, "TEXT", content,
                    lookupSource = lookupSource, groupId = groupId, mentionedUserIds = mentionedUserIds
                ).copy(msgId = msgId)
            }
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * 发送视频消息
     */
    fun sendVideoMessage(msgId: String, receiverId: Long, mediaUrl: String, thumbnailUrl: String?, duration: Int, lookupSource: Boolean, groupId: Int?, conversationId: String?, videoWidth: Int?, videoHeight: Int?) {
        Log.d("WD_WS", "dispatch video send START: msgId=$msgId, receiverId=$receiverId, duration=$duration, conversationId=$conversationId")
        try {
            // The base message is built without duration or dimensions. These are added to its
            // data object afterwards.
            val base = if (conversationId != null && conversationId.startsWith("group_")) {
                ResponseHelper.buildGroupMessage(conversationId, "VIDEO", mediaUrl = mediaUrl, thumbnailUrl = thumbnailUrl, lookupSource = lookupSource, groupId = groupId)
            } else {
                ResponseHelper.buildPrivateMessage(receiverId, "VIDEO", mediaUrl = mediaUrl, thumbnailUrl = thumbnailUrl, lookupSource = lookupSource, groupId = groupId)
            }
            // When the builder returns data, that same JsonObject is modified in place. When it
            // returns null, a fresh object is used. The final copy attaches whichever object was
            // used.
            val dataObj = base.data ?: JsonObject()
            dataObj.addProperty("duration", duration)
            // Width and height are written only when they are known. Example: 720×null adds
            // videoWidth 720 and no videoHeight key, while duration is always present.
            if (videoWidth != null) dataObj.addProperty("videoWidth", videoWidth)
            if (videoHeight != null) dataObj.addProperty("videoHeight", videoHeight)
            val msg = base.copy(msgId = msgId, data = dataObj)
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch video send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId, data=$dataObj")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch video send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(receiverId: Long, msgId: String, mediaUrl: String, duration: Int, conversationId: String?, lookupSource: Boolean, content: String? = null) {
        // Its parameter order differs from the other senders: receiverId comes before msgId. No
        // groupId is passed to either builder.
        Log.d("WD_WS", "dispatch voice send START: msgId=$msgId, receiverId=$receiverId, duration=$duration, conversationId=$conversationId")
        try {
            val base = if (conversationId != null && conversationId.startsWith("group_")) {
                ResponseHelper.buildGroupMessage(conversationId, "VOICE", content, mediaUrl = mediaUrl, lookupSource = lookupSource)
            } else {
                ResponseHelper.buildPrivateMessage(receiverId, "VOICE", content, mediaUrl = mediaUrl, lookupSource = lookupSource)
            }
            // As with video, duration is added to the builder's data object, or to a new object
            // when the builder returned none.
            val dataObj = base.data ?: JsonObject()
            dataObj.addProperty("duration", duration)
            val msg = base.copy(msgId = msgId, data = dataObj)
            val sent = socket.sendMessage(msg)
            Log.d("WD_WS", "dispatch voice send ${if (sent) "OK" else "QUEUED"}: msgId=$msgId, data=$dataObj")
        } catch (e: Exception) {
            Log.e("WD_WS", "dispatch voice send FAILED: msgId=$msgId", e)
            throw e
        }
    }

    /**
     * Launches the work as a child coroutine, so the PARTY_NOTIFICATION branch can go on to emit
     * resultFlow without waiting.
     */
    private fun refreshPartyDetail(partyId: Long, newStatus: String) {
        scope.launch {
            refreshPartyDetailAsync(partyId, newStatus)
        }
    }

    private suspend fun refreshPartyDetailAsync(partyId: Long, newStatus: String) {
        emitPartyUpdate(partyId, newStatus)
    }

    /**
     * Fire-and-forget, like refreshPartyDetail, for the starting-soon and reminder notification
     * types.
     */
    private fun notifyPartyReminder() {
        scope.launch {
            showPartyReminder()
        }
    }

    private suspend fun showPartyReminder() {
        emitUnit()
    }

    /**
     * Passes the level on to a dispatch overload that takes an Int. The frame-based dispatch above
     * takes a WsMessage, so it is not the one called here.
     */
    private suspend fun refreshVipAfterPayment(vipLevel: Int) {
        dispatch(vipLevel)
    }

    /**
     * Flattens one level of the JSON object into strings. Example: {"id":5,"tags":["a"]} becomes
     * {"id":"5","tags":"[\"a\"]"}, and an explicit JSON null becomes the text "null". A null
     * object yields an empty map.
     */
    private fun toStringMap(data: JsonObject?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        data?.entrySet()?.forEach { (key, value) ->
            map[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        return map
    }

    private fun parseOverLimitItems(data: JsonObject?): List<String> {
        // An absent key returns an empty list, so a VIP_BENEFITS_ADJUSTED frame without
        // overLimitItems still proceeds.
        val array = data?.get("overLimitItems") ?: return emptyList()
        // Any non-array value, a string included, throws here. The exception propagates to
        // dispatch's catch.
        if (!array.isJsonArray) throw IllegalStateException("Not a JSON Array: $array")
        // Each element must be a primitive. Example: ["a","b"] gives [a, b], while an object
        // element throws and aborts the whole branch.
        return array.asJsonArray.map { it.asString }
    }

    private suspend fun resetVipDecoration() {
        requestStartupSync()
    }

    private suspend fun emitVipBenefitsChanged(content: String) {
        emitMessage(content)
    }

    /**
     * The blacklist, unblacklist and profile handlers each pass this dispatcher and the converted
     * map to a separate top-level function.
     */
    private suspend fun handleBlacklistNotice(data: Map<String, String>) {
        stateMapEmitCoroutine(this, data)
    }

    private suspend fun handleUnblacklistNotice(data: Map<String, String>) {
        sessionMapEmitCoroutine(this, data)
    }

    private suspend fun handleProfileChange(data: Map<String, String>) {
        channelMapEmitCoroutine(this, data)
    }


    private suspend fun handleNewUserNotice() {}

    private suspend fun handleReactionNotice(data: Map<String, String>) = emitMap(data)

    private suspend fun handleCommentNotice(data: Map<String, String>) = emitMapCoroutine2(this, data)


    companion object {
        private const val TAG = "MessageDispatcher"
    }
}
