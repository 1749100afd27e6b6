package app.chat

import android.content.Context
import android.util.Log
import androidx.compose.material3.AndroidAlertDialog_androidKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.GroupCacheEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.MessageInfo
import app.chat2.LocationPickerContent
import app.chat2.LocationPickerButtonContent
import app.chat2.ComposeLambdaWrapper
import app.chat2.LocationPermissionText
import app.chat2.ChatEffectLambda
import app.chat2.LocationPermissionCallback
import app.chat2.ChatLifecycleEffect
import app.chat2.LocationResultCallback
import app.chat2.ChatComposableSingletons
import app.chat2.LocationPickerEffects
import app.favorites.FavoriteStatusItem
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.compose.scope.ComposeUtils
import app.theme.AppThemeColors
import app.theme.ThemeLocals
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
import kotlinx.coroutines.suspendCancellableCoroutine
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
    fun requireNonNullArgument(value: Any?, paramName: String) {
        if (value == null) {
            val exception = NullPointerException(nullParameterMessage(paramName))
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun requireNonNullParameter(value: Any?, paramName: String) {
        if (value == null) {
            val exception = IllegalArgumentException(nullParameterMessage(paramName))
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun checkExpressionNotNull(value: Any?, expression: String) {
        if (value == null) {
            val exception = IllegalStateException(expression + " must not be null")
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun throwIfNull(value: Any?) {
        if (value == null) {
            val exception = NullPointerException()
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun checkNotNullWithMessage(value: Any?, message: String) {
        if (value == null) {
            val exception = NullPointerException(message)
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun checkResultNotNull(value: Any?, expression: String) {
        if (value == null) {
            val exception = NullPointerException(expression + " must not be null")
            trimStackTrace(ChatUtils::class.java.name, exception)
            throw exception
        }
    }

    fun nullParameterMessage(paramName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        val name = ChatUtils::class.java.name
        // skip the frames before and inside this class to reach the caller
        var index = 0
        // The first loop skips frames above this class, such as getStackTrace itself. The second
        // skips every ChatUtils frame, so the index lands on the method that called the check.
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

    fun trimStackTrace(className: String, exception: RuntimeException) {
        val stackTrace = exception.stackTrace
        val length = stackTrace.size
        // drop every frame up to and including the last one from className
        var lastIndex = -1
        // Keeps the last match, not the first, so nested ChatUtils frames are all removed. With
        // five frames and the last match at index 2, frames 3 and 4 remain. With no match,
        // lastIndex stays -1 and the whole trace is kept.
        for (index in 0 until length) {
            if (className == stackTrace[index].className) {
                lastIndex = index
            }
        }
        exception.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex + 1, length)
    }

    fun throwLateinitNotInitialized(propertyName: String) {
        val message = "lateinit property " + propertyName + " has not been initialized"
        val exception = androidx.datastore.preferences.protobuf.o1_2(message)
        trimStackTrace(ChatUtils::class.java.name, exception)
        throw exception
    }

    fun throwReifiedCallError() {
        // Always throws; it never returns normally.
        throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
    }

    /**
     * The precedence is statusId, then record id, then a pending key. For example, statusId 0 and
     * id 12 give "record_12". Two pending items with the same timestamp and content hash produce
     * the same key.
     */
    fun getStableKey(favorite: FavoriteStatusItem): String = if (favorite.statusId > 0) "status_${favorite.statusId}" else if (favorite.id > 0) "record_${favorite.id}" else "pending_${favorite.timestamp}_${favorite.content.hashCode()}"

    fun toMessageInfo(entity: MessageEntity): MessageInfo {
        // A non-numeric entity id becomes messageId 0.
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
     * The string is read as local time at a fixed UTC+8 offset, not the device zone. Empty or
     * unparsable input, including text with a "Z" or offset suffix, returns the current time
     * instead of failing. Callers cannot tell a bad value from "now".
     */
    fun parseTimestampMillis(timestamp: String): Long {
        return try {
            if (timestamp.isNotEmpty()) {
                LocalDateTime.parse(timestamp, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
            } else System.currentTimeMillis()
        } catch (e: Exception) { System.currentTimeMillis() }
    }

    fun copyNonNullEntries(source: Map<Any?, Any?>?): ConcurrentHashMap<Any?, Any?>? {
        if (source == null) {
            return null
        } else {
            val target = ConcurrentHashMap<Any?, Any?>()
            for (entry in source.entries) {
                val key = entry.key
                val value = entry.value
                // ConcurrentHashMap rejects null keys and values, so those entries are dropped. A
                // null source returns null, while an empty one returns an empty map.
                if (key != null && value != null) {
                    target[key] = value
                }
            }
            return target
        }
    }

    fun mergeCoroutineContexts(
        originalContext: CoroutineContext,
        appendContext: CoroutineContext,
        isNewCoroutine: Boolean
    ): CoroutineContext {
        // When neither fold reports true, plain `plus` is enough. Elements of appendContext
        // replace same-key elements of originalContext.
        val originalHasCopyable = originalContext.fold(false, dd.u_2.c) as Boolean
        val appendHasCopyable = appendContext.fold(false, dd.u_2.c) as Boolean
        if (!originalHasCopyable && !appendHasCopyable) {
            return originalContext.plus(appendContext)
        }
        // `leftover` starts as appendContext and is updated by the fold at the next step. Whatever
        // it holds afterwards is added last, so its elements win on key clashes.
        val leftover = Ref.ObjectRef<CoroutineContext>()
        leftover.element = appendContext
        val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext, wb.s_2(3, isNewCoroutine, leftover))
        if (appendHasCopyable) {
            leftover.element = leftover.element.fold<CoroutineContext>(EmptyCoroutineContext, dd.u_2.b)
        }
        return folded.plus(leftover.element)
    }

    fun newScopeContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
        val combined = mergeCoroutineContexts(scope.coroutineContext, context, true)
        val defaultDispatcher = Dispatchers.Default
        // A dispatcher is added only when the merged context has no ContinuationInterceptor. An
        // explicit dispatcher from the scope or the argument is kept.
        return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
            combined.plus(defaultDispatcher)
        } else combined
    }

    fun createScope(context: CoroutineContext): id.e_2 {
        // A context that already has a Job is used unchanged; otherwise i9.ia_2.b() is added to
        // it.
        return id.e_2(if (context[Job] == null) context.plus(i9.ia_2.b()) else context)
    }

    fun isScopeActive(scope: CoroutineScope): Boolean {
        val job = scope.coroutineContext[Job]
        // A scope without a Job counts as active.
        return job?.isActive ?: true
    }

    fun isClosedSegment(value: Any?): Boolean = value === id.a_2.b

    fun asDistinctFlow(flow: Flow<Any?>): Flow<Any?> {
        if (flow is gd.k1_2<*>) return flow
        val defaultEquivalence = gd.q_2.a
        val defaultKeySelector = gd.r_2.a
        if (flow is gd.f_2<*> && flow.b === defaultKeySelector && flow.c === defaultEquivalence) {
            return flow
        }
        return gd.f_2(flow, defaultEquivalence)
    }

    fun asDistinctFlowBy(flow: Flow<Any?>, areEquivalent: (Any?, Any?) -> Boolean): Flow<Any?> {
        val defaultKeySelector = gd.r_2.a
        if (flow is gd.f_2<*> && flow.b === defaultKeySelector && flow.c === areEquivalent) {
            return flow
        }
        return gd.f_2(flow, areEquivalent)
    }

    suspend fun collectLatestOnly(flow: Flow<Any?>, action: suspend (Any?) -> Unit) {
        hd.o_2(gd.e0_2(action, null), flow, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
            .b(EmptyCoroutineContext, 0, BufferOverflow.SUSPEND)
            .collect(hd.z_2.a)
    }

    suspend fun firstValue(flow: Flow<Any?>): Any? {
        // A sentinel separates "no element arrived" from a null element. Only the sentinel causes
        // NoSuchElementException, so a flow that emits null returns null.
        val noValue = hd.c_2.b
        val result = Ref.ObjectRef<Any?>()
        result.element = noValue
        val collector = gd.g0_2(result)
        try {
            flow.collect(collector)
        } catch (e: hd.a_2) {
            // Only the hd.a_2 carrying this collector is treated as early termination. One raised
            // for another collector, for example in a nested flow, is rethrown.
            if (e.a !== collector) throw e
        }
        if (result.element === noValue) {
            throw NoSuchElementException("Expected at least one element")
        }
        return result.element
    }

    suspend fun firstMatching(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
        val noValue = hd.c_2.b
        val result = Ref.ObjectRef<Any?>()
        result.element = noValue
        val collector = gd.i0_2(result, predicate)
        try {
            flow.collect(collector)
        } catch (e: hd.a_2) {
            if (e.a !== collector) throw e
        }
        if (result.element === noValue) {
            throw NoSuchElementException("Expected at least one element matching the predicate " + predicate)
        }
        return result.element
    }

    fun shareAsState(upstream: Flow<Any?>, scope: CoroutineScope, started: gd.d1_2, initialValue: Any?): gd.u0_2<*> {
        val defaultCapacity = fd.j_2.b
        // The default buffer is the larger of 1 and fd.j_2.b, minus one. A value of 1 or less
        // gives 0, and 64 would give 63.
        var bufferSize = (if (1 >= defaultCapacity) 1 else defaultCapacity) - 1
        val suspendOverflow = BufferOverflow.SUSPEND
        val config = run {
            if (upstream is hd.g_2<*>) {
                val source = upstream.g()
                if (source != null) {
                    val overflow = upstream.c
                    val capacity = upstream.b
                    // Capacities other than -3, -2 and 0 are taken as the buffer size. Capacity 0,
                    // or any non-SUSPEND overflow, forces a buffer of 0. Otherwise the default
                    // computed above stays.
                    if (capacity != -3 && capacity != -2 && capacity != 0) {
                        bufferSize = capacity
                    } else if (overflow != suspendOverflow || capacity == 0) {
                        bufferSize = 0
                    }
                    return@run a3.w_2(source, bufferSize, overflow, upstream.a)
                }
            }
            a3.w_2(upstream, bufferSize, suspendOverflow, EmptyCoroutineContext)
        }
        val state = gd.z0_2.b(initialValue)
        val context = config.b as CoroutineContext
        val flow = config.c as Flow<Any?>
        // Only a `started` equal to gd.c1_2.a gets start mode 1; every other value gets 4.
        val startMode = if (areEqual(started, gd.c1_2.a)) 1 else 4
        val block = gd.n0_2(started, flow, state, initialValue, null)
        val launchContext = newScopeContext(scope, context)
        val coroutine: dd.a_2<*> = if (startMode == 2) {
            dd.p1_2(launchContext, block)
        } else {
            dd.x1_2(launchContext, true)
        }
        coroutine.c0(startMode, coroutine, block)
        return gd.u0_2(state)
    }

    suspend fun awaitClose(producer: ProducerScope<*>, onClose: () -> Unit) {
        // Must run in the producer's own coroutine, whose Job is the producer itself. Called from
        // a child or another coroutine, it throws IllegalStateException.
        check(coroutineContext[Job] === producer) { "awaitClose() can only be invoked from the producer context" }
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                producer.invokeOnClose { continuation.resume(Unit) }
            }
        } finally {
            // Runs on normal close and also when the wait is cancelled. Cleanup therefore always
            // happens once the suspension has been entered.
            onClose()
        }
    }

    suspend fun runScoped(block: suspend CoroutineScope.() -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val scopeCoroutine = id.s_2(continuation.context, continuation)
            androidx.camera.extensions.internal.sessionprocessor.d_2.f(scopeCoroutine, scopeCoroutine, block)
        }

    fun requirePositiveParallelism(parallelism: Int) {
        // Zero and negative values throw; 1 is the smallest accepted level.
        if (parallelism < 1) {
            throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
        }
    }

    /**
     * Returns only -1, 0 or 1, and never subtracts, so extreme values cannot overflow.
     */
    fun compareInts(first: Int, second: Int): Int = if (first < second) -1 else if (first == second) 0 else 1

    fun finishSetBuilder(builder: jc.h_2<*>): jc.h_2<*> {
        val backing = builder.a
        backing.b()
        backing.m = true
        // After backing.b() runs and backing.m is set, an empty builder returns the shared
        // jc.h_2.b instead of itself.
        return if (builder.size <= 0) jc.h_2.b else builder
    }

    fun singletonSetOf(element: Any?): Set<Any?> {
        val set = Collections.singleton(element)
        return set
    }

    fun setOfElements(vararg elements: Any?): Set<Any?> {
        // No elements give emptySet and one gives an immutable singleton. More than one gives a
        // LinkedHashSet that keeps first-seen order and collapses duplicates. Mutability differs
        // by size.
        var result: Set<Any?> = emptySet()
        if (elements.size > 0) {
            if (elements.size != 1) {
                val set = LinkedHashSet<Any?>(i9.u9_2.g(elements.size))
                result = set
                elements.toCollection(set)
            } else {
                result = singletonSetOf(elements[0])
            }
        }
        return result
    }

    fun toGroupResponse(entity: GroupCacheEntity): GroupResponse {
        return GroupResponse(
            entity.groupId, entity.groupName,
            entity.avatarUrl, entity.ownerId ?: 0L,
            "", entity.memberCount,
            announcement = entity.announcement
        )
    }
    fun toConversationInfo(entity: ConversationEntity): ConversationInfo {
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
    fun toGroupCacheEntityFromResponse(group: GroupResponse): GroupCacheEntity {
        return GroupCacheEntity(
            groupId = group.id, groupName = group.name,
            avatarUrl = group.avatarUrl, memberCount = group.memberCount,
            ownerId = group.ownerId, announcement = group.announcement,
            updatedAt = System.currentTimeMillis()
        )
    }
    fun toGroupCacheEntityFromDetail(detail: GroupDetailResponse): GroupCacheEntity {
        return GroupCacheEntity(
            groupId = detail.id, groupName = detail.name,
            avatarUrl = detail.avatarUrl, memberCount = detail.memberCount,
            ownerId = detail.ownerId, announcement = detail.announcement,
            updatedAt = System.currentTimeMillis()
        )
    }
    fun normalizeMessageStatus(raw: String?): String {
        if (raw == null || raw.isBlank()) {
            return "SENT"
        }
        val upper = raw.trim().uppercase(Locale.ROOT)
        // Numeric codes and names are both accepted. Burned and recalled map to SENT, and any
        // unknown value is logged and shown as SENT.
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
    fun normalizeMessageType(raw: String?): String {
        if (raw == null || raw.isBlank()) {
            Log.w("WD_IM", "[normalizeMessageType] 收到空的 messageType，默认为 TEXT")
            return "TEXT"
        }
        // Kotlin's uppercase() is locale-independent, like the Locale.ROOT call in
        // normalizeMessageStatus. Codes 7 and 11 are not listed, so they fall through to TEXT with
        // a warning.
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
    fun findContinuationFrame(
        continuation: Continuation<*>,
        coroutineContext: CoroutineContext,
        returnValue: Any?
    ): dd.g2<*>? {
        // Returns null unless the continuation can be walked as a stack frame and the context
        // holds a dd.h2_2.a element.
        if (continuation !is CoroutineStackFrame) return null
        if (coroutineContext[dd.h2_2.a] == null) return null
        var frame: dd.g2<*>? = null
        var walker: CoroutineStackFrame? = continuation
        // The walk follows callerFrame and stops at a dd.h0_2 frame, at the end of the chain, or
        // at the first dd.g2. The starting continuation itself is never returned.
        while (true) {
            if (walker is dd.h0_2<*>) break
            walker = walker?.callerFrame
            if (walker == null) break
            if (walker is dd.g2<*>) {
                frame = walker
                break
            }
        }
        // e0 is called only on the frame that is found, and the same frame is returned.
        frame?.e0(coroutineContext, returnValue)
        return frame
    }
    fun toMessageEntity(message: MessageInfo): MessageEntity {
        val normalizedType = ChatUtils.normalizeMessageType(message.messageType)
        val normType = message.status?.trim()?.uppercase(Locale.ROOT)
        // Burned and recalled states are kept in separate flags because normalizeMessageStatus
        // folds "4"/"BURNED" and "5"/"RECALLED" into SENT. The code lists here must match that
        // mapping.
        val isBurned = message.isBurned || (normType in listOf("BURNED", "4"))
        val normType2 = message.status?.trim()?.uppercase(Locale.ROOT)
        val isRecalled = message.isRecalled || (normType2 in listOf("RECALLED", "5"))
        // A missing createTime becomes an empty string. The stored string stays empty while the
        // numeric timestamp falls back to now.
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
        // The server id is stored twice, as id and serverMsgId. A null conversationId is stored as
        // an empty string.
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
            createdAt = message.createTime ?: "", timestamp = createdAt,
            serverMsgId = message.messageId.toString(),
            videoWidth = message.videoWidth, videoHeight = message.videoHeight,
            originalUrl = message.originalUrl
        )
    }
    fun clearRange(array: Array<Any?>, start: Int, end: Int) {
        // start is inclusive and end exclusive. start >= end clears nothing, and indices outside
        // the array throw.
        for (i in start until end) { array[i] = null }
    }
    fun mergeConversation(networkConv: ConversationInfo, localConv: ConversationEntity?): ConversationEntity {
        // 如果本地已经知道群解散了，但网络数据过时（未解散），保持解散状态
        val keepDissolved = localConv?.isGroupDissolved == true && !networkConv.isGroupDissolved
        // Server data wins for identity and last-message fields. Unread count takes the larger of
        // both sides. The pinned and muted flags prefer the local row when one exists. hasMention
        // and isFriendDeleted come only from the local row, false without one.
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
    fun toConversationEntity(conversation: ConversationInfo): ConversationEntity {
        // Fields that mergeConversation copies from a local row, such as hasMention and dissolve
        // state, are not passed here.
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
    fun matchesId(favorite: FavoriteStatusItem, targetId: Long, legacyId: Long): Boolean {
        // A positive targetId matches on id, and otherwise a positive legacyId matches on
        // statusId. When both are 0 or less, an item matches only if its id equals targetId, for
        // example id 0 against targetId 0.
        return if (targetId > 0) favorite.id == targetId else if (legacyId > 0) favorite.statusId == legacyId else favorite.id == targetId
    }
    /**
     * A null `a` is never equal, since `b` is non-null.
     */
    fun isFloatEqual(a: Float?, b: Float): Boolean = (a?.toFloat() ?: null) == b
    fun areEqual(a: Any?, b: Any?): Boolean = if (a == null) b == null else a.equals(b)
    fun toSegment(segment: Any?): id.t_2<*> {
        // Uses the same sentinel as isClosedSegment. Passing it throws, and any other non-segment
        // value fails the cast with ClassCastException.
        if (segment === id.a_2.b) {
            throw IllegalStateException("Does not contain segment".toString())
        }
        return segment as id.t_2<*>
    }

    fun LocationPickerScreen(
        onLocationSelected: uc.g_2,
        onNavigateBack: () -> Unit,
        simpleMode: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        var simpleMode = simpleMode
        val restartComposer = composer.startRestartGroup(9735148)
        // When a default flag is set, that parameter is marked as settled without asking the
        // composer. Otherwise the composer is asked only when the caller left its three bits at
        // zero.
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (restartComposer.changedInstance(onLocationSelected)) 4 else 2) or changed
        } else {
            changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(onNavigateBack)) 32 else 16)
        }
        val simpleModeDefaulted = defaults and 4
        if (simpleModeDefaulted != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changed(simpleMode)) 256 else 128)
        }
        // Each parameter takes three bits of `dirty`: 2/4 at the bottom for onLocationSelected,
        // 16/32 for onNavigateBack and 128/256 for simpleMode, with 4, 32 and 256 meaning
        // "changed". 146 = 2 + 16 + 128 is the "nothing changed" state, and only then, while the
        // composer is skipping, is the whole body skipped.
        if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // The default is applied only after the skip check. That way a skipped call never
            // reads the value passed for a defaulted simpleMode.
            if (simpleModeDefaulted != 0) {
                simpleMode = false
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(9735148, dirty, -1, "com.alderex.ui.im.LocationPickerScreen (LocationPickerScreen.kt:95)")
            }
            val context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
            val rememberedScope = restartComposer.rememberedValue()
            // The scope is remembered once and is tied to this composition. Coroutines launched
            // through it are cancelled when the screen leaves composition.
            val coroutineScope = ((if (rememberedScope === Composer.Empty) {
                CompositionScopedCoroutineScopeCanceller(
                    EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, restartComposer)
                ).also { restartComposer.updateRememberedValue(it) }
            } else rememberedScope) as CompositionScopedCoroutineScopeCanceller).coroutineScope
            val themeColors = restartComposer.consume(ThemeLocals.localThemeColors) as AppThemeColors
            val lifecycleOwner = restartComposer.consume(s2.b_2.a) as androidx.lifecycle.v_2

            // remembered screen state
            restartComposer.startReplaceableGroup(1167462690)
            // Remembered slots are matched by position inside this replaceable group. Inserting,
            // removing or reordering any of these blocks changes which stored value each one reads
            // back on recomposition.
            var permissionsValue = restartComposer.rememberedValue()
            if (permissionsValue === Composer.Empty) {
                permissionsValue = arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                restartComposer.updateRememberedValue(permissionsValue)
            }
            val permissions = permissionsValue as Array<String>
            var latitudeValue = t1_2.h(restartComposer, 1167462778)
            if (latitudeValue === Composer.Empty) {
                latitudeValue = mutableStateOf<Any?>(0.0)
                restartComposer.updateRememberedValue(latitudeValue)
            }
            val latitude = latitudeValue as MutableState<Any?>
            var longitudeValue = t1_2.h(restartComposer, 1167462833)
            if (longitudeValue === Composer.Empty) {
                longitudeValue = mutableStateOf<Any?>(0.0)
                restartComposer.updateRememberedValue(longitudeValue)
            }
            val longitude = longitudeValue as MutableState<Any?>
            var addressValue = t1_2.h(restartComposer, 1167462892)
            if (addressValue === Composer.Empty) {
                addressValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(addressValue)
            }
            val currentAddress = addressValue as MutableState<Any?>
            var locatingValue = t1_2.h(restartComposer, 1167462962)
            if (locatingValue === Composer.Empty) {
                locatingValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(locatingValue)
            }
            val isLocating = locatingValue as MutableState<Any?>
            var locationErrorValue = t1_2.h(restartComposer, 1167463022)
            if (locationErrorValue === Composer.Empty) {
                locationErrorValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(locationErrorValue)
            }
            val locationError = locationErrorValue as MutableState<Any?>
            var requestedValue = t1_2.h(restartComposer, 1167463104)
            if (requestedValue === Composer.Empty) {
                requestedValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(requestedValue)
            }
            val permissionRequested = requestedValue as MutableState<Any?>
            var dialogValue = t1_2.h(restartComposer, 1167463185)
            if (dialogValue === Composer.Empty) {
                dialogValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(dialogValue)
            }
            val showPermissionDialog = dialogValue as MutableState<Any?>
            var settingsValue = t1_2.h(restartComposer, 1167463258)
            if (settingsValue === Composer.Empty) {
                settingsValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(settingsValue)
            }
            val openedSettings = settingsValue as MutableState<Any?>
            var poisValue = t1_2.h(restartComposer, 1167463324)
            if (poisValue === Composer.Empty) {
                poisValue = mutableStateOf<Any?>(emptyList<Any?>())
                restartComposer.updateRememberedValue(poisValue)
            }
            val nearbyPois = poisValue as MutableState<Any?>
            var loadingPoisValue = t1_2.h(restartComposer, 1167463412)
            if (loadingPoisValue === Composer.Empty) {
                loadingPoisValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(loadingPoisValue)
            }
            val isLoadingPois = loadingPoisValue as MutableState<Any?>
            var poiErrorValue = t1_2.h(restartComposer, 1167463468)
            if (poiErrorValue === Composer.Empty) {
                poiErrorValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(poiErrorValue)
            }
            val poiError = poiErrorValue as MutableState<Any?>
            var selectedValue = t1_2.h(restartComposer, 1167463550)
            if (selectedValue === Composer.Empty) {
                selectedValue = mutableStateOf<Any?>(null)
                restartComposer.updateRememberedValue(selectedValue)
            }
            val selectedPlace = selectedValue as MutableState<Any?>
            var searchModeValue = t1_2.h(restartComposer, 1167463666)
            if (searchModeValue === Composer.Empty) {
                searchModeValue = mutableStateOf<Any?>(false)
                restartComposer.updateRememberedValue(searchModeValue)
            }
            val isSearchMode = searchModeValue as MutableState<Any?>
            var searchTextValue = t1_2.h(restartComposer, 1167463738)
            if (searchTextValue === Composer.Empty) {
                searchTextValue = mutableStateOf<Any?>("")
                restartComposer.updateRememberedValue(searchTextValue)
            }
            val searchText = searchTextValue as MutableState<Any?>
            var helperValue = t1_2.h(restartComposer, 1167463807)
            if (helperValue === Composer.Empty) {
                // The helper and searcher are built once from the first context seen. A later
                // change of LocalContext does not replace them.
                helperValue = LocationHelper(context)
                restartComposer.updateRememberedValue(helperValue)
            }
            val locationHelper = helperValue as LocationHelper
            var searcherValue = t1_2.h(restartComposer, 1167463874)
            if (searcherValue === Composer.Empty) {
                searcherValue = PoiSearcher(context)
                restartComposer.updateRememberedValue(searcherValue)
            }
            val poiSearcher = searcherValue as PoiSearcher
            restartComposer.endReplaceableGroup()

            val locationErrorText = StringResources_androidKt.stringResource(R.string.location_error, restartComposer, 0)
            val currentPositionLabel = StringResources_androidKt.stringResource(R.string.location_current_position, restartComposer, 0)
            val permissionLauncher = k7.c_2.j(
                f.h_2(),
                LocationPermissionCallback(
                    permissionRequested, context, locationHelper, showPermissionDialog, isLocating, locationError,
                    isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude, longitude,
                    currentAddress, poiSearcher
                ),
                restartComposer
            )
            // Keyed on Unit, so it runs once each time the screen enters composition, not on
            // recomposition.
            EffectsKt.LaunchedEffect(
                Unit,
                ChatEffectLambda(
                    context, permissionLauncher, permissions, locationHelper, showPermissionDialog, isLocating,
                    locationError, isLoadingPois, poiError, nearbyPois, coroutineScope, locationErrorText, latitude,
                    longitude, currentAddress, poiSearcher, permissionRequested, null
                ),
                restartComposer, 70
            )
            // Keyed on the lifecycle owner and the openedSettings flag. Flipping openedSettings
            // disposes and re-runs this effect.
            EffectsKt.DisposableEffect(
                lifecycleOwner, (openedSettings.value as Boolean),
                ChatLifecycleEffect(
                    lifecycleOwner, context, openedSettings, searchText, locationHelper, showPermissionDialog,
                    isLocating, locationError, isLoadingPois, poiError, nearbyPois, coroutineScope,
                    locationErrorText, latitude, longitude, currentAddress, poiSearcher
                ),
                restartComposer, 8
            )
            EffectsKt.DisposableEffect(Unit, LocationPickerEffects.disposeEffect, restartComposer, 54)
            ScaffoldKt.Scaffold_TvnljyQ(
                null, ComposeUtils.composableLambdaWithAction(14, onNavigateBack, restartComposer, 1331103144, true),
                null, null, null, 0, 0L, 0L, null,
                ComposableLambdaKt.composableLambda(
                    restartComposer, 523066557, true,
                    LocationPickerContent(
                        simpleMode, themeColors, searchText, latitude, context, locationHelper, showPermissionDialog,
                        isLocating, locationError, isLoadingPois, poiError, nearbyPois, coroutineScope,
                        locationErrorText, longitude, currentAddress, poiSearcher, selectedPlace, isSearchMode,
                        permissionLauncher, permissions, permissionRequested, onLocationSelected, currentPositionLabel
                    )
                ),
                restartComposer, 805306416, 509
            )
            if (showPermissionDialog.value as Boolean) {
                val showSettingsOption = i9.d0_2.a(context, permissionRequested.value as Boolean)
                restartComposer.startReplaceableGroup(1167493162)
                // The dismiss lambda is remembered only while the dialog branch is composed. It is
                // created again each time the dialog reappears.
                var dismissValue = restartComposer.rememberedValue()
                if (dismissValue === Composer.Empty) {
                    dismissValue = ComposeUtils.rememberStateLambda(5, showPermissionDialog, restartComposer)
                }
                val onDismiss = dismissValue as () -> Unit
                restartComposer.endReplaceableGroup()
                AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(
                    onDismiss,
                    ComposableLambdaKt.composableLambda(
                        restartComposer, 633815097, true,
                        LocationPickerButtonContent(
                            showSettingsOption, context, showPermissionDialog, openedSettings, permissionLauncher,
                            permissions, locationHelper, isLocating, locationError, isLoadingPois, poiError,
                            nearbyPois, coroutineScope, locationErrorText, latitude, longitude, currentAddress,
                            poiSearcher, permissionRequested
                        )
                    ),
                    null,
                    ComposeUtils.composableLambdaWithState(10, showPermissionDialog, restartComposer, -1154054725, true),
                    null, ChatComposableSingletons.dialogTitle,
                    ComposableLambdaKt.composableLambda(restartComposer, 459107838, true, LocationPermissionText(simpleMode)),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, restartComposer, 1772598, 0, 16276
                )
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // endRestartGroup returns null when nothing in the body can trigger a restart. The restart
        // lambda gets the original `changed` and `defaults`, so a defaulted simpleMode is
        // defaulted again rather than pinned to the value used here.
        val endRestartGroup = restartComposer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(
                ComposeLambdaWrapper(onLocationSelected, onNavigateBack, simpleMode, changed, defaults)
            )
        }
    }

    fun startLocating(
        context: Context,
        locationHelper: LocationHelper,
        showPermissionDialog: MutableState<Any?>,
        isLocating: MutableState<Any?>,
        locationError: MutableState<Any?>,
        isLoadingPois: MutableState<Any?>,
        poiError: MutableState<Any?>,
        nearbyPois: MutableState<Any?>,
        scope: CoroutineScope,
        locationErrorText: String,
        latitude: MutableState<Any?>,
        longitude: MutableState<Any?>,
        currentAddress: MutableState<Any?>,
        poiSearcher: PoiSearcher,
        currentPositionLabel: String
    ) {
        // Either fine or coarse permission is enough; a result of 0 means granted.
        val hasPermission =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        if (!hasPermission) {
            showPermissionDialog.value = true
            return
        }
        // Results, errors and the POI list are reset before the request. Values from an earlier
        // attempt are not shown while the new one runs.
        isLocating.value = true
        locationError.value = null
        isLoadingPois.value = true
        poiError.value = null
        nearbyPois.value = emptyList<Any?>()
        locationHelper.requestLocation(
            LocationResultCallback(
                scope, locationErrorText, isLocating, locationError, isLoadingPois, latitude, longitude,
                currentAddress, poiSearcher, currentPositionLabel, nearbyPois, poiError
            )
        )
    }

    fun requestLocationOrStart(
        context: Context,
        permissionLauncher: c.m_2,
        permissions: Array<String>,
        locationHelper: LocationHelper,
        showPermissionDialog: MutableState<Any?>,
        isLocating: MutableState<Any?>,
        locationError: MutableState<Any?>,
        isLoadingPois: MutableState<Any?>,
        poiError: MutableState<Any?>,
        nearbyPois: MutableState<Any?>,
        scope: CoroutineScope,
        locationErrorText: String,
        latitude: MutableState<Any?>,
        longitude: MutableState<Any?>,
        currentAddress: MutableState<Any?>,
        poiSearcher: PoiSearcher,
        permissionRequested: MutableState<Any?>
    ) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            // An empty label is passed here instead of the current-position text used elsewhere.
            startLocating(
                context, locationHelper, showPermissionDialog, isLocating, locationError, isLoadingPois, poiError,
                nearbyPois, scope, locationErrorText, latitude, longitude, currentAddress, poiSearcher, ""
            )
        } else {
            // permissionRequested is set before the launcher fires, so the permission dialog can
            // tell that a request has already been made.
            permissionRequested.value = true
            permissionLauncher.a(permissions)
        }
    }

    fun setupScope(scope: CoroutineScope, cause: CancellationException?) {
        // A scope without a Job cannot be cancelled, so this throws IllegalStateException rather
        // than doing nothing.
        val job = scope.coroutineContext[Job]
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope".toString())
        job.cancel(cause)
    }
    fun concatToString(value: Any?, subject: String): String {
        // The subject comes first. A null value is appended as "null".
        return subject + value
    }
}
