/*
 * Holds stateless static helpers for the chat layer. They fall into three groups: null and
 * argument checks that build their own messages and cut their own frames from stack traces, thin
 * wrappers over coroutine and Flow operators, and converters between local entities and server
 * models for messages, conversations and groups. The converters share one wall-clock format at a
 * fixed UTC+8 offset. parseTimestampMillis turns server strings into epoch milliseconds, and
 * toConversationInfo formats milliseconds back the same way. Message status and type strings pass
 * through normalizeMessageStatus and normalizeMessageType before they are stored, so stored rows
 * carry only the canonical names.
 */
package app.chat

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.GroupCacheEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.MessageInfo
import app.favorites.FavoriteStatusItem
import app.theme.AppThemeColors
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

object ChatUtils {
    /**
     * Throws NullPointerException when value is null, with a message naming paramName and the
     * nearest caller outside ChatUtils. trimStackTrace removes the ChatUtils frames, so the trace
     * starts at that caller. A non-null value returns with no effect.
     */
    @JvmStatic fun requireNonNullArgument(value: Any?, paramName: String) {
        if (value == null) {
            val exception = NullPointerException(nullParameterMessage(paramName))
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    /**
     * Works like requireNonNullArgument but throws IllegalArgumentException, which is the type
     * checkParameterIsNotNull raises.
     */
    @JvmStatic fun requireNonNullParameter(value: Any?, paramName: String) {
        if (value == null) {
            val exception = IllegalArgumentException(nullParameterMessage(paramName))
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    /**
     * Throws IllegalStateException with the text "<expression> must not be null" when value is
     * null, with the stack trimmed the same way.
     */
    @JvmStatic fun checkExpressionNotNull(value: Any?, expression: String) {
        if (value == null) {
            val exception = IllegalStateException(expression + " must not be null")
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    /**
     * Throws a bare NullPointerException with no message; this is what requireNonNull and the
     * one-argument checkNotNull reach.
     */
    @JvmStatic fun throwIfNull(value: Any?) {
        if (value == null) {
            val exception = NullPointerException()
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    @JvmStatic fun checkNotNullWithMessage(value: Any?, message: String) {
        if (value == null) {
            val exception = NullPointerException(message)
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    /**
     * Uses the same message as checkExpressionNotNull, but the exception type is
     * NullPointerException rather than IllegalStateException.
     */
    @JvmStatic fun checkResultNotNull(value: Any?, expression: String) {
        if (value == null) {
            val exception = NullPointerException(expression + " must not be null")
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    /**
     * Builds "Parameter specified as non-null is null: method <Class>.<method>, parameter
     * <paramName>" for the nearest caller outside ChatUtils. Example: Foo.bar calls
     * checkParameterNotNull, which calls requireNonNullArgument, which calls this. The first loop
     * steps past Thread's own frames, the second past all three ChatUtils frames, landing on
     * Foo.bar. This method itself runs in ChatUtils, so the first loop always finds a match.
     */
    @JvmStatic fun nullParameterMessage(paramName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        val name = ChatUtils::class.java.name
        // skip the frames before and inside this class to reach the caller
        var index = 0
        while (stackTrace[index].className != name) {
            index++
        }
        while (stackTrace[index].className == name) {
            index++
        }
        val element = stackTrace[index]
        return "Parameter specified as non-null is null: method " + element.className + "." +
            element.methodName + ", parameter " + paramName
    }

    /**
     * Example: frames [ChatUtils.throwIfNull, ChatUtils.checkNotNull, Foo.bar, Main.run] give
     * lastIndex 1 and a trace of [Foo.bar, Main.run]. If no frame matches, lastIndex stays -1 and
     * copyRange keeps the whole trace.
     */
    @JvmStatic fun trimStackTrace(className: String, exception: RuntimeException) {
        val stackTrace = exception.stackTrace
        val length = stackTrace.size
        // drop every frame up to and including the last one from className
        var lastIndex = -1
        for (index in 0 until length) {
            if (className == stackTrace[index].className) {
                lastIndex = index
            }
        }
        exception.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex + 1, length)
    }

    /**
     * Raises UninitializedPropertyAccessException naming propertyName, with ChatUtils frames
     * trimmed like the null checks.
     */
    @JvmStatic fun throwLateinitNotInitialized(propertyName: String) {
        val message = "lateinit property " + propertyName + " has not been initialized"
        val exception = UninitializedPropertyAccessException(message)
        trimStackTrace(ChatUtils::class.java.name, exception)
        throw exception
    }

    /**
     * Throws on every call; no path returns.
     */
    @JvmStatic fun throwReifiedCallError() {
        throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
    }

    /**
     * Chooses the key by which id is positive, checking statusId first, then id. Example: statusId
     * 7 gives "status_7", and statusId 0 with id 3 gives "record_3". When both are 0, the key is
     * "pending_" followed by createTime and the hash of content.
     */
    @JvmStatic fun getStableKey(favorite: FavoriteStatusItem): String = if (favorite.statusId > 0) "status_${favorite.statusId}" else if (favorite.id > 0) "record_${favorite.id}" else "pending_${favorite.createTime}_${favorite.content.hashCode()}"

    /**
     * Copies a stored message field by field into the server model. The entity id is a string, and
     * one that is not a number, such as a blank one, becomes messageId 0. createTime takes the
     * stored raw createdAt string, not the parsed localCreatedAt.
     */
    @JvmStatic fun toMessageInfo(entity: MessageEntity): MessageInfo {
        return MessageInfo(
            messageId = entity.id.toLongOrNull() ?: 0L,
            clientMsgId = entity.msgId, conversationId = entity.conversationId,
            senderId = entity.senderId, receiverId = entity.receiverId,
            messageType = entity.messageType, content = entity.content,
            mediaUrl = entity.mediaUrl, mediaDuration = entity.mediaDuration,
            thumbnailUrl = entity.thumbnailUrl, status = entity.status,
            burnAfterRead = entity.burnAfterRead, burnDuration = entity.burnDuration,
            isBurned = entity.isBurned, isRecalled = entity.isRecalled,
            createTime = entity.createdAt, senderNickname = entity.senderNickname,
            senderAvatar = entity.senderAvatar, mentionUserIds = entity.mentionUserIds,
            replyToMessageId = entity.replyToMessageId,
            replyToContent = entity.replyToContent,
            replyToSenderId = entity.replyToSenderId,
            replyToSenderName = entity.replyToSenderName,
            replyToMessageType = entity.replyToMessageType,
            videoWidth = entity.videoWidth,
            videoHeight = entity.videoHeight,
            originalUrl = entity.originalUrl
        )
    }
    /**
     * Reads the string as an ISO local date-time with no zone, at a fixed UTC+8 offset, so 08:00
     * on a day maps to midnight UTC of that day. An empty string, or one that fails to parse,
     * yields the current time instead of an error, so a caller sees the same result for a bad
     * timestamp as for now.
     */
    @JvmStatic fun parseTimestampMillis(timestamp: String): Long {
        return try {
            if (timestamp.isNotEmpty()) {
                LocalDateTime.parse(timestamp, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
            } else System.currentTimeMillis()
        } catch (e: Exception) { System.currentTimeMillis() }
    }

    /**
     * Returns a new ConcurrentHashMap holding only entries whose key and value are both non-null,
     * because ConcurrentHashMap rejects null keys and values. A null source gives null, not an
     * empty map.
     */
    @JvmStatic fun copyNonNullEntries(source: Map<Any?, Any?>?): ConcurrentHashMap<Any?, Any?>? {
        if (source == null) {
            return null
        } else {
            val target = ConcurrentHashMap<Any?, Any?>()
            for (entry in source.entries) {
                val key = entry.key
                val value = entry.value
                if (key != null && value != null) {
                    target[key] = value
                }
            }
            return target
        }
    }

    /**
     * Joins two coroutine contexts the way a child coroutine's context is built. If neither holds
     * a CopyableThreadContextElement, this is plain plus, so same-key elements of appendContext
     * replace those of originalContext. Otherwise the copyable elements of originalContext are
     * merged with, or copied for, the child, and the copyable elements still left in appendContext
     * are copied too.
     */
    @JvmStatic fun mergeCoroutineContexts(
        originalContext: CoroutineContext,
        appendContext: CoroutineContext,
        isNewCoroutine: Boolean
    ): CoroutineContext {
        val hasCopyable = { result: Boolean, element: CoroutineContext.Element -> result || element is CopyableThreadContextElement<*> }
        val originalHasCopyable = originalContext.fold(false, hasCopyable)
        val appendHasCopyable = appendContext.fold(false, hasCopyable)
        if (!originalHasCopyable && !appendHasCopyable) {
            return originalContext.plus(appendContext)
        }
        val leftover = Ref.ObjectRef<CoroutineContext>()
        leftover.element = appendContext
        val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element !is CopyableThreadContextElement<*>) return@fold result.plus(element)
            // A copyable element of originalContext is merged with its namesake from appendContext
            // (which then leaves `leftover`), or copied for a new coroutine.
            val newElement = leftover.element[element.key]
            if (newElement == null) {
                result.plus(if (isNewCoroutine) element.copyForChild() else element)
            } else {
                leftover.element = leftover.element.minusKey(element.key)
                result.plus(element.mergeForChild(newElement))
            }
        }
        // Runs only when appendContext holds a copyable element; matched ones were already removed
        // by the fold above. Example: original holds copyable A under key K, and append holds A2
        // under K and B under L. The fold yields A.mergeForChild(A2), leftover keeps only B, and
        // here B becomes B.copyForChild().
        if (appendHasCopyable) {
            leftover.element = leftover.element.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
                result.plus(if (element is CopyableThreadContextElement<*>) element.copyForChild() else element)
            }
        }
        // leftover sits on the right of plus, so its elements win over any same-key element in
        // folded, such as a dispatcher supplied in appendContext.
        return folded.plus(leftover.element)
    }

    /**
     * Builds the context a new coroutine started in scope would get. It merges the scope's context
     * with context as a new coroutine, so copyable elements are copied, then adds
     * Dispatchers.Default when no ContinuationInterceptor is present. A result that is exactly
     * Dispatchers.Default is returned as it is.
     */
    @JvmStatic fun newScopeContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
        val combined = mergeCoroutineContexts(scope.coroutineContext, context, true)
        val defaultDispatcher = Dispatchers.Default
        return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
            combined.plus(defaultDispatcher)
        } else combined
    }

    @JvmStatic fun createScope(context: CoroutineContext): CoroutineScope {
        // A context that already has a Job is used unchanged; otherwise a new Job() is added to
        // it.
        return CoroutineScope(if (context[Job] == null) context.plus(Job()) else context)
    }

    /**
     * A scope without a Job counts as active. Otherwise the Job's isActive decides, which turns
     * false once the job is cancelled or complete.
     */
    @JvmStatic fun isScopeActive(scope: CoroutineScope): Boolean {
        val job = scope.coroutineContext[Job]
        return job?.isActive ?: true
    }

    @JvmStatic fun asDistinctFlow(flow: Flow<Any?>): Flow<Any?> {
        // distinctUntilChanged returns a StateFlow or an already-distinct flow unchanged.
        return flow.distinctUntilChanged()
    }

    /**
     * Two neighbouring values count as equal when areEquivalent returns true, and the later one is
     * then dropped. The first value always passes.
     */
    @JvmStatic fun asDistinctFlowBy(flow: Flow<Any?>, areEquivalent: (Any?, Any?) -> Boolean): Flow<Any?> {
        return flow.distinctUntilChanged(areEquivalent)
    }

    /**
     * When a new value arrives while action is still running for the previous one, that run is
     * cancelled and action starts again with the new value.
     */
    @JvmStatic suspend fun collectLatestOnly(flow: Flow<Any?>, action: suspend (Any?) -> Unit) {
        flow.collectLatest(action)
    }

    @JvmStatic suspend fun firstValue(flow: Flow<Any?>): Any? {
        // A flow that emits null returns null; only an empty flow throws NoSuchElementException.
        return flow.first()
    }

    /**
     * Suspends until predicate holds for a value and returns that value, then stops collecting. A
     * flow that ends with no match throws NoSuchElementException.
     */
    @JvmStatic suspend fun firstMatching(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
        return flow.first(predicate)
    }

    /**
     * The StateFlow holds initialValue until upstream emits, keeps only the latest value and skips
     * values equal to the current one.
     */
    @JvmStatic fun shareAsState(upstream: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> {
        // Eagerly starts at once in the scope; other policies start when their first subscriber
        // comes.
        return upstream.stateIn(scope, started, initialValue)
    }

    /**
     * Must run inside the producer's own coroutine, whose Job is the ProducerScope itself; the
     * check fails anywhere else. It suspends until the channel is closed or the producer is
     * cancelled. onClose runs in finally in both cases, once the wait has begun.
     */
    @JvmStatic suspend fun awaitClose(producer: ProducerScope<*>, onClose: () -> Unit) {
        check(coroutineContext[Job] === producer) { "awaitClose() can only be invoked from the producer context" }
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                producer.invokeOnClose { continuation.resume(Unit) }
            }
        } finally {
            onClose()
        }
    }

    /**
     * Runs block in a new scope that inherits the caller's context and returns only after block
     * and every child it started have finished. A failure in any child cancels the rest and is
     * rethrown here.
     */
    @JvmStatic suspend fun runScoped(block: suspend CoroutineScope.() -> Any?): Any? =
        coroutineScope(block)

    /**
     * Zero or a negative level throws; 1 and above pass.
     */
    @JvmStatic fun requirePositiveParallelism(parallelism: Int) {
        if (parallelism < 1) {
            throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
        }
    }

    /**
     * Returns -1, 0 or 1, so 3 against 5 gives -1 and 5 against 3 gives 1.
     */
    @JvmStatic fun compareInts(first: Int, second: Int): Int = if (first < second) -1 else if (first == second) 0 else 1

    /**
     * Collections.singleton gives an immutable one-element set, which may hold null.
     */
    @JvmStatic fun singletonSetOf(element: Any?): Set<Any?> {
        val set = Collections.singleton(element)
        return set
    }

    /**
     * Zero elements give the empty set and one gives an immutable singleton. More give a
     * LinkedHashSet in argument order with duplicates dropped. The capacity keeps the set under
     * the 0.75 load factor: 2 elements give 3, 3 give 5 (3 / 0.75 + 1) and 8 give 11.
     */
    @JvmStatic fun setOfElements(vararg elements: Any?): Set<Any?> {
        var result: Set<Any?> = emptySet()
        if (elements.size > 0) {
            if (elements.size != 1) {
                val set = LinkedHashSet<Any?>(if (elements.size < 3) elements.size + 1 else (elements.size / 0.75f + 1.0f).toInt())
                result = set
                elements.toCollection(set)
            } else {
                result = singletonSetOf(elements[0])
            }
        }
        return result
    }

    /**
     * Builds the model by position. A null ownerId becomes 0, and the fifth argument is passed as
     * an empty string.
     */
    @JvmStatic fun toGroupResponse(entity: GroupCacheEntity): GroupResponse {
        return GroupResponse(
            entity.groupId, entity.groupName,
            entity.avatarUrl, entity.ownerId ?: 0L,
            "", entity.memberCount,
            announcement = entity.announcement
        )
    }
    /**
     * Formats stored epoch-millisecond times back into ISO local date-time strings at UTC+8, the
     * same format parseTimestampMillis reads, so a time passed through both comes back to the same
     * milliseconds. A null time stays null.
     */
    @JvmStatic fun toConversationInfo(entity: ConversationEntity): ConversationInfo {
        return ConversationInfo(
            id = entity.id, type = entity.type,
            targetUserId = entity.targetUserId,
            targetNickname = entity.targetNickname,
            targetAvatar = entity.targetAvatar,
            lastMessage = entity.lastMessage,
            lastMessageTime = entity.lastMessageTime?.let { v ->
                java.time.Instant.ofEpochMilli(v).atOffset(ZoneOffset.ofHours(8))
                    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            },
            lastMessageType = entity.lastMessageType,
            unreadCount = entity.unreadCount, isPinned = entity.isPinned,
            isMuted = entity.isMuted,
            pinnedAt = entity.pinnedAt?.let { v ->
                java.time.Instant.ofEpochMilli(v).atOffset(ZoneOffset.ofHours(8))
                    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            }
        )
    }
    /**
     * Turns a server group into a cache row and stamps lastUpdated with the current time, so the
     * row's age counts from this conversion and not from any server time.
     */
    @JvmStatic fun toGroupCacheEntityFromResponse(group: GroupResponse): GroupCacheEntity {
        return GroupCacheEntity(
            groupId = group.id, groupName = group.name,
            avatarUrl = group.avatarUrl, memberCount = group.memberCount,
            ownerId = group.ownerId, announcement = group.announcement,
            lastUpdated = System.currentTimeMillis()
        )
    }
    /**
     * Applies the same mapping as toGroupCacheEntityFromResponse, taking its fields from the
     * detail response.
     */
    @JvmStatic fun toGroupCacheEntityFromDetail(detail: GroupDetailResponse): GroupCacheEntity {
        return GroupCacheEntity(
            groupId = detail.id, groupName = detail.name,
            avatarUrl = detail.avatarUrl, memberCount = detail.memberCount,
            ownerId = detail.ownerId, announcement = detail.announcement,
            lastUpdated = System.currentTimeMillis()
        )
    }
    /**
     * Maps a numeric code or a name, in any case and with surrounding spaces, to one of SENDING,
     * SENT, DELIVERED, READ or FAILED. Null, blank and unknown input all give SENT, and unknown
     * input also logs a warning. Burned ("4") and recalled ("5") also become SENT, which is why
     * toMessageEntity reads those two states from the raw status before normalizing.
     */
    @JvmStatic fun normalizeMessageStatus(raw: String?): String {
        if (raw == null || raw.isBlank()) {
            return "SENT"
        }
        val upper = raw.trim().uppercase(Locale.ROOT)
        return when (upper) {
            "0", "SENDING" -> "SENDING"
            "1", "SENT", "4", "BURNED", "5", "RECALLED" -> "SENT"
            "2", "DELIVERED" -> "DELIVERED"
            "3", "READ" -> "READ"
            "6", "FAILED" -> "FAILED"
            else -> {
                Log.w("WD_IM", "[normalizeMessageStatus] 未知消息状态: '$raw'，默认按 SENT 展示")
                "SENT"
            }
        }
    }
    /**
     * Accepts the numeric code or the name, trimmed and upper-cased, for the ten listed types.
     * Anything else, including codes not listed such as "7" or "11", is logged and becomes TEXT,
     * and so does null or blank input.
     */
    @JvmStatic fun normalizeMessageType(raw: String?): String {
        if (raw == null || raw.isBlank()) {
            Log.w("WD_IM", "[normalizeMessageType] 收到空的 messageType，默认为 TEXT")
            return "TEXT"
        }
        val upper = raw.trim().uppercase()
        return when (upper) {
            "1", "TEXT" -> "TEXT"
            "2", "IMAGE" -> "IMAGE"
            "3", "VOICE" -> "VOICE"
            "4", "VIDEO" -> "VIDEO"
            "5", "SYSTEM" -> "SYSTEM"
            "6", "LOCATION" -> "LOCATION"
            "8", "PARTY_INVITE" -> "PARTY_INVITE"
            "9", "PARTY_CANCELLED" -> "PARTY_CANCELLED"
            "10", "PARTY_MODIFIED" -> "PARTY_MODIFIED"
            "12", "STATUS_SHARE" -> "STATUS_SHARE"
            else -> {
                Log.w("WD_IM", "[normalizeMessageType] 未知消息类型: '$raw' (upper='$upper')，默认为 TEXT")
                "TEXT"
            }
        }
    }
    /**
     * Converts a server message into a local row. Type and status are normalized, and isBurned and
     * isRecalled are set from the flags or from a raw status of "BURNED"/"4" or "RECALLED"/"5".
     * Example: status "4" with isBurned false stores isBurned true and status SENT. createdAt
     * keeps the server string, while localCreatedAt holds its parsed millis, and a missing time
     * becomes the current time. The server id fills both id and serverId.
     */
    @JvmStatic fun toMessageEntity(message: MessageInfo): MessageEntity {
        val normalizedType = ChatUtils.normalizeMessageType(message.messageType)
        val normType = message.status?.trim()?.uppercase(Locale.ROOT)
        val isBurned = message.isBurned || (normType in listOf("BURNED", "4"))
        val normType2 = message.status?.trim()?.uppercase(Locale.ROOT)
        val isRecalled = message.isRecalled || (normType2 in listOf("RECALLED", "5"))
        val createdAt = ChatUtils.parseTimestampMillis(message.createTime ?: "")

        // Fallback content per normalized type when the server sent none
        val effectiveContent = message.content?.takeIf { it.isNotBlank() } ?: when (normalizedType) {
            "TEXT" -> ""
            "IMAGE" -> "[图片]"
            "VIDEO" -> "[视频]"
            "VOICE" -> "[语音]"
            "PARTY_INVITE", "STATUS_SHARE", "PARTY_CANCELLED", "PARTY_MODIFIED" -> "{}"
            "LOCATION" -> "{\"lat\":0,\"lng\":0,\"address\":\"\"}"
            "SYSTEM" -> "[系统消息]"
            else -> ""
        }

        // Diagnostic: log type transformation for every history message
        Log.d("WD_IM", "[History] toEntity: msgId=${message.messageId}, rawType=${message.messageType}, normalizedType=$normalizedType, createTime=${message.createTime}, localTs=${createdAt}")
        return MessageEntity(
            id = message.messageId.toString(), msgId = message.clientMsgId,
            conversationId = message.conversationId ?: "",
            senderId = message.senderId, receiverId = message.receiverId,
            messageType = normalizedType, content = effectiveContent,
            mediaUrl = message.mediaUrl, mediaDuration = message.mediaDuration,
            thumbnailUrl = message.thumbnailUrl,
            status = ChatUtils.normalizeMessageStatus(message.status),
            burnAfterRead = message.burnAfterRead, burnDuration = message.burnDuration,
            isBurned = isBurned, isRecalled = isRecalled,
            senderNickname = message.senderNickname, senderAvatar = message.senderAvatar,
            mentionUserIds = message.mentionUserIds,
            replyToMessageId = message.replyToMessageId,
            replyToContent = message.replyToContent,
            replyToSenderId = message.replyToSenderId,
            replyToSenderName = message.replyToSenderName,
            replyToMessageType = message.replyToMessageType,
            createdAt = message.createTime ?: "", localCreatedAt = createdAt,
            serverId = message.messageId.toString(),
            videoWidth = message.videoWidth, videoHeight = message.videoHeight,
            originalUrl = message.originalUrl
        )
    }
    /**
     * Sets slots from start (inclusive) to end (exclusive) to null. A start at or past end does
     * nothing, and an index outside the array throws.
     */
    @JvmStatic fun clearRange(array: Array<Any?>, start: Int, end: Int) {
        for (i in start until end) { array[i] = null }
    }
    /**
     * Merges a fresh server conversation into the stored row. Server fields win for identity and
     * the last message, local values win for pin and mute, and unreadCount takes the larger of the
     * two. Example: server unread 2 with local unread 5 keeps 5, and with no local row the
     * server's 2 is used. hasMention and isFriendDeleted come only from the local row and are
     * false without one. pinnedAt and updatedAt take the parsed server time when positive,
     * otherwise the local value, and updatedAt falls back last to the current time.
     */
    @JvmStatic fun mergeConversation(networkConv: ConversationInfo, localConv: ConversationEntity?): ConversationEntity {
        // 如果本地已经知道群解散了，但网络数据过时（未解散），保持解散状态
        val keepDissolved = localConv?.isGroupDissolved == true && !networkConv.isGroupDissolved
        return ConversationEntity(
            id = networkConv.id, type = networkConv.type,
            targetUserId = networkConv.targetUserId,
            targetNickname = networkConv.targetNickname,
            targetAvatar = networkConv.targetAvatar,
            lastMessage = networkConv.lastMessage,
            lastMessageTime = networkConv.lastMessageTime?.let { parseTimestampMillis(it) }?.takeIf { it > 0 },
            lastMessageType = networkConv.lastMessageType,
            unreadCount = localConv?.unreadCount?.let { Math.max(networkConv.unreadCount, it) } ?: networkConv.unreadCount,
            isPinned = localConv?.isPinned ?: networkConv.isPinned,
            isMuted = localConv?.isMuted ?: networkConv.isMuted,
            hasMention = localConv?.hasMention ?: false,
            pinnedAt = networkConv.pinnedAt?.let { parseTimestampMillis(it) }?.takeIf { it > 0 } ?: localConv?.pinnedAt,
            updatedAt = networkConv.lastMessageTime?.let { parseTimestampMillis(it) }?.takeIf { it > 0 } ?: localConv?.updatedAt ?: System.currentTimeMillis(),
            isGroupDissolved = networkConv.isGroupDissolved || keepDissolved,
            isFriendDeleted = localConv?.isFriendDeleted ?: false
        )
    }
    /**
     * Converts with no local row to merge, so the server's pin, mute and unread values are kept as
     * sent. Times are parsed at UTC+8, and a result that is not positive is stored as null.
     */
    @JvmStatic fun toConversationEntity(conversation: ConversationInfo): ConversationEntity {
        return ConversationEntity(
            id = conversation.id, type = conversation.type,
            targetUserId = conversation.targetUserId,
            targetNickname = conversation.targetNickname,
            targetAvatar = conversation.targetAvatar,
            lastMessage = conversation.lastMessage,
            lastMessageTime = conversation.lastMessageTime?.let { parseTimestampMillis(it) }?.takeIf { it > 0 },
            lastMessageType = conversation.lastMessageType,
            unreadCount = conversation.unreadCount, isPinned = conversation.isPinned,
            isMuted = conversation.isMuted,
            pinnedAt = conversation.pinnedAt?.let { parseTimestampMillis(it) }?.takeIf { it > 0 }
        )
    }
    /**
     * With a positive targetId, it compares favorite.id. Otherwise, with a positive legacyId, it
     * compares favorite.statusId. With neither positive, it compares favorite.id to targetId.
     * Example: targetId 0 and legacyId 9 match an item whose statusId is 9.
     */
    @JvmStatic fun matchesId(favorite: FavoriteStatusItem, targetId: Long, legacyId: Long): Boolean {
        return if (targetId > 0) favorite.id == targetId else if (legacyId > 0) favorite.statusId == legacyId else favorite.id == targetId
    }
    /**
     * A null a is never equal, since b is non-null.
     */
    @JvmStatic fun isFloatEqual(a: Float?, b: Float): Boolean = (a?.toFloat() ?: null) == b
    /**
     * Two nulls are equal; otherwise a non-null a decides through its own equals.
     */
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = if (a == null) b == null else a.equals(b)


    /**
     * Cancels the scope's Job with cause, which may be null. A scope without a Job throws
     * IllegalStateException instead.
     */
    @JvmStatic fun setupScope(scope: CoroutineScope, cause: CancellationException?) {
        val job = scope.coroutineContext[Job]
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope".toString())
        job.cancel(cause)
    }
    /**
     * Puts subject first and value after it; a null value is written as "null".
     */
    @JvmStatic fun concatToString(value: Any?, subject: String): String {
        return subject + value
    }

    // The names the callers use for the same checks and helpers (Kotlin's Intrinsics checks,
    // setOf, stateIn, Flow.first): each hands on to the member above that does that work.
    @JvmStatic fun checkParameterNotNull(value: Any?, paramName: String) = requireNonNullArgument(value, paramName)
    @JvmStatic fun checkNotNullParameter(value: Any?, paramName: String) = requireNonNullArgument(value, paramName)
    @JvmStatic fun checkParameterIsNotNull(value: Any?, paramName: String) = requireNonNullParameter(value, paramName)
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = checkExpressionNotNull(value, expression)
    @JvmStatic fun requireNonNull(value: Any?) = throwIfNull(value)
    @JvmStatic fun checkNotNull(value: Any?) = throwIfNull(value)
    @JvmStatic fun checkNotNull(value: Any?, message: String) = checkNotNullWithMessage(value, message)
    @JvmStatic fun setOf(elements: Array<out Any?>): Set<Any?> = setOfElements(*elements)
    @JvmStatic fun stateIn(upstream: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> =
        shareAsState(upstream, scope, started, initialValue)
    @JvmStatic suspend fun awaitFirst(flow: Flow<Any?>): Any? = firstValue(flow)
    @JvmStatic fun normalizeStatus(raw: String?): String = normalizeMessageStatus(raw)
    @JvmStatic fun toConversation(entity: ConversationEntity): ConversationInfo = toConversationInfo(entity)
    /**
     * These two overloads call Flow.collect directly. The flow runs in the caller's coroutine, and
     * the call returns when the flow completes.
     */
    @JvmStatic suspend fun collectFlow(flow: Flow<Any?>, collector: FlowCollector<Any?>) = flow.collect(collector)
    @JvmStatic suspend fun collectFlow(flow: Flow<Any?>, action: suspend (Any?) -> Unit) = flow.collect { action(it) }
    @JvmStatic fun toLinkedSet(elements: Array<out Any?>): Set<Any?> = setOfElements(*elements)
    @JvmStatic fun startProducer(upstream: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> =
        shareAsState(upstream, scope, started, initialValue)
    @JvmStatic fun toGroupCacheEntity(detail: GroupDetailResponse): GroupCacheEntity = toGroupCacheEntityFromDetail(detail)
}
