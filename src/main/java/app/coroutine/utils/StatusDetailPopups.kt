/*
 * Groups top-level helpers for reading and writing whole files as bytes, a guarded text-send path
 * on ChatViewModel, and a timeout mechanism. runWithTimeout and runWithTimeoutOrNull first reject
 * non-positive limits. They then wrap the caller's continuation in a TimeoutCoroutine and pass it
 * to startTimeout. startTimeout arms the timer, runs the block at once, and returns either the
 * block's value or the suspension marker. The OrNull variant keeps a reference to its own
 * TimeoutCoroutine so that only that coroutine's timeout becomes null.
 */
package app.coroutine.utils

import android.util.Log
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.chat2.UploadExceptionHandler
import com.google.gson.internal.bind.b_2
import com.alderex.data.remote.model.LikerInfo
import com.alderex.ui.im.ChatViewModel
import coroutines.CoroutineTimeoutException
import coroutines.DisposingHandler
import coroutines.ExceptionalCompletion
import coroutines.JobStates
import coroutines.TimeoutCoroutine
import guard.ConfirmDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import app.status.ui.InvitationSheetContent
import status.ReportConfirmButton
import app.status.ui.ReportDialogContent
import app.status.ui.ReportDialogContent2
import status.ReportDismissButton
import streams.BufferExposingOutputStream
import support.TimeoutSupport
import theme.LocalAppColors

/**
 * 读取文件全部字节内容
 */
@Throws(IOException::class)
fun File.readFileBytes(): ByteArray {
    val ba = FileInputStream(this).use { input ->
        val fileLength = length()
        // A length above Int.MAX_VALUE cannot index a single ByteArray, so the read is refused
        // before any buffer is allocated.
        if (fileLength > Int.MAX_VALUE) {
            throw OutOfMemoryError("File $this is too big ($fileLength bytes) to fit in memory.")
        }
        val size = fileLength.toInt()
        var result = ByteArray(size)
        var remaining = size
        var offset = 0
        // read may return fewer bytes than requested, so the loop keeps advancing offset until the
        // expected length is filled or end of stream (-1) arrives. A zero-length file skips the
        // loop entirely.
        while (remaining > 0) {
            val n = input.read(result, offset, remaining)
            if (n < 0) break
            remaining -= n
            offset += n
        }
        if (remaining > 0) {
            // file shrank while reading - return what we have
            result = result.copyOf(offset)
        } else {
            // After exactly the expected number of bytes, one more read checks whether the file
            // grew. A result of -1 means the length was accurate, and result is returned
            // unchanged.
            val last = input.read()
            if (last != -1) {
                // 文件在读取期间变长：把剩余内容追加到结果后面
                val tail = BufferExposingOutputStream(8193)
                tail.write(last)
                b_2.g(input, tail, 8192)
                // Both sizes are Int, so a combined total past Int.MAX_VALUE wraps to a negative
                // number, and this check turns that into an OutOfMemoryError.
                val totalSize = tail.size() + size
                if (totalSize < 0) {
                    throw OutOfMemoryError("File $this is too big to fit in memory.")
                }
                // The exposed buffer can be longer than what was written, so only tail.size()
                // bytes are copied, placed right after the first size bytes. For example, size 10
                // and a 3-byte tail give a 13-byte result with the tail at indexes 10 to 12.
                val tailBytes = tail.buffer
                result = result.copyOf(totalSize)
                tailBytes.copyInto(result, size, 0, tail.size())
            }
        }
        result
    }
    return ba
}

/**
 * 将字节写入文件
 */
@Throws(IOException::class)
fun File.writeFileBytes(bytes: ByteArray) {
    FileOutputStream(this).use { it.write(bytes) }
}

/**
 * 发送文本消息
 */
fun ChatViewModel.sendTextMessage(content: String) {
    if (content.isBlank()) return
    // 防止快速连点导致重复发送
    if (_loadingFlow.value) return
    // The flag is set before the send check and cleared on each early return here. On the launch
    // path this function leaves it set.
    _loadingFlow.value = true
    if (!ConfirmDialog.ensureCanSend(this, "TEXT")) {
        _loadingFlow.value = false
        return
    }
    // A post happens only when the conversation id is non-blank and the target id is nonzero. Any
    // other combination emits a session-expired event instead.
    val convId = conversationId
    if (!convId.isBlank()) {
        val targetId = targetUserId
        if (targetId != 0L) {
            val friendLevel = _uiState.value.friendLevel
            Log.d("WD_CRASH", "sendTextMessage: convId=$convId, targetUserId=$targetId, friendLevel=$friendLevel, contentLen=${content.length}")
            viewModelScope.launch(UploadExceptionHandler(this, 5)) {
                postTextMessage(content)
            }
            return
        }
    }
    viewModelScope.launch {
        emitSessionExpired()
    }
    _loadingFlow.value = false
}

/**
 * 为协程注册超时并直接执行 block；挂起时返回 COROUTINE_SUSPENDED
 */
fun startTimeout(coroutine: TimeoutCoroutine, block: suspend TimeoutCoroutine.() -> Any?): Any? {
    // The timer is armed before the block runs, so a block that suspends is already covered by the
    // timeout.
    val handle = TimeoutSupport.delayFor(coroutine.continuation.context)
        .scheduleTimeout(coroutine.timeMillis, coroutine, coroutine.context)
    coroutine.onCompletion(DisposingHandler(handle, 0))
    // The block is invoked directly, with the coroutine as both receiver and continuation. A
    // synchronous throw is wrapped as ExceptionalCompletion so it takes the same completion path
    // as a normal value.
    var result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as (TimeoutCoroutine, Continuation<Any?>) -> Any?).invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        ExceptionalCompletion(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.tryComplete(result)
    // WAITING_CHILDREN means the coroutine cannot finish until its children do, so the caller is
    // told to suspend just as for an ordinary suspension.
    if (state === JobStates.WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is ExceptionalCompletion) {
        // Any failure other than this coroutine's own timeout is rethrown. If it is this
        // coroutine's own timeout but the block itself threw, the block's exception is rethrown
        // instead.
        val cause = state.cause
        // 只有本协程自己的超时才被吞掉
        if (cause !is CoroutineTimeoutException || cause.coroutine !== coroutine) {
            throw cause
        }
        if (result is ExceptionalCompletion) {
            throw result.cause
        }
    } else {
        // A non-exceptional state is unboxed into the value that is returned.
        result = JobStates.unbox(state)
    }
    return result
}

/**
 * 把 Long 按无符号数转换为 Double
 */
fun unsignedLongToDouble(value: Long): Double = (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)

/**
 * 在限定时间内执行 block，超时抛出 CoroutineTimeoutException
 */
suspend fun runWithTimeout(timeMillis: Long, block: suspend TimeoutCoroutine.() -> Any?): Any? {
    // A non-positive limit throws before any coroutine or timer is created.
    if (timeMillis <= 0L) {
        throw CoroutineTimeoutException("Timed out immediately", null)
    }
    // startTimeout returns either the block's value or COROUTINE_SUSPENDED, and this call passes
    // either one through as the result or as a real suspension.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        startTimeout(TimeoutCoroutine(timeMillis, uCont), block)
    }
}

/**
 * 在限定时间内执行 block，超时返回 null
 */
suspend fun runWithTimeoutOrNull(timeMillis: Long, block: suspend TimeoutCoroutine.() -> Any?): Any? {
    // A non-positive limit returns null at once, without running block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            startTimeout(timeoutCoroutine, block)
        }
    } catch (e: CoroutineTimeoutException) {
        // The identity check lets timeouts from nested or outer timeout blocks keep propagating.
        // Only this call's own coroutine maps to null.
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}
