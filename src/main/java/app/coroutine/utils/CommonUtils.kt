/*
 * Gathers standalone helpers: a bottom sheet that filters group members for an @-mention, a path
 * that sends failures from undelivered-element handlers into coroutine exception handling, an
 * argument check, and conversion between Date values and ISO 8601 or seconds-based strings. The
 * failure path runs one way. The callback from bindUndeliveredElementHandler ignores its
 * Throwable, calls callUndeliveredElementHandler with no earlier error, and passes any wrapped
 * failure to handleCoroutineException. The object holds no fields of its own.
 */
package app.coroutine.utils

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.chat2.MentionPickerSheetContent
import com.alderex.data.remote.model.GroupMemberResponse
import errors.IllegalStateError
import io.sentry.vendor.gson.internal.bind.util.ISO8601Utils
import kotlinx.coroutines.CoroutineExceptionHandler
import app.theme.WhereDrunkColors.LocalThemeColors
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

/**
 * 通用工具函数：@提及选择器、协程异常处理、日期解析与格式化。
 */
object CommonUtils {

    /**
     * @提及成员选择底部弹窗，按昵称（忽略大小写）过滤成员。
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showMentionPicker(
        state: SheetState,
        members: List<GroupMemberResponse>,
        isLoading: Boolean = false,
        hasError: Boolean = false,
        onRetry: () -> Unit = {},
        onDismiss: () -> Unit,
        onMemberSelected: (GroupMemberResponse?) -> Unit,
    ) {
        val colors = LocalThemeColors.current
        var query by remember { mutableStateOf("") }

        // Recomputed only when the query or the member list changes. A blank query keeps every
        // member. Otherwise the trimmed query must appear in the nickname, ignoring case, so " ann
        // " keeps a member named "Joanna".
        val filteredMembers = remember(query, members) {
            if (query.isBlank()) members
            else members.filter {
                it.nickname.contains(query.trim(), ignoreCase = true)
            }
        }

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = state,
        ) {
            MentionPickerSheetContent(
                colors = colors,
                members = members,
                filteredMembers = filteredMembers,
                query = query,
                onQueryChange = { query = it },
                isLoading = isLoading,
                hasError = hasError,
                onMemberSelected = onMemberSelected,
                onRetry = onRetry,
            )
        }
    }

    /**
     * 生成一个回调：元素未能送达时调用 [handler]，其异常交给 [context] 的异常处理。
     */
    fun <E> bindUndeliveredElementHandler(
        handler: (E) -> Unit,
        element: E,
        context: CoroutineContext,
    ): (Throwable) -> Unit = { _ ->
        callUndeliveredElementHandler(handler, element, null)?.let { handleCoroutineException(context, it) }
    }

    /**
     * 调用 [handler]；出错时返回包装后的异常，已有异常则把新异常追加为 suppressed。
     */
    fun <E> callUndeliveredElementHandler(
        handler: (E) -> Unit,
        element: E,
        undeliveredException: IllegalStateError?,
    ): IllegalStateError? {
        try {
            handler(element)
        } catch (e: Throwable) {
            // A new IllegalStateError wrapping e is started when there is no earlier error, or
            // when e is already that error's cause, so one throwable is never attached twice.
            // Otherwise e is added to the existing error as suppressed and that instance is
            // returned. A handler that succeeds leaves the argument unchanged, possibly null.
            if (undeliveredException == null || undeliveredException.cause === e) {
                return IllegalStateError("Exception in undelivered element handler for $element", e)
            }
            undeliveredException.addSuppressed(e)
        }
        return undeliveredException
    }

    /**
     * Rejects any size or step of zero or below. The message depends only on whether the two
     * differ: size 0 with step 2 gives the "Both ..." text, while size 0 with step 0 names only
     * size.
     */
    fun checkSizeAndStep(size: Int, step: Int) {
        if (size <= 0 || step <= 0) {
            val message = if (size != step) {
                "Both size $size and step $step must be greater than zero."
            } else {
                "size $size must be greater than zero."
            }
            throw IllegalArgumentException(message)
        }
    }

    /**
     * A Date is an instant, so the zone given to Calendar does not change the result here or in
     * dateFromMillis.
     */
    fun currentDate(): Date = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).time

    fun dateFromMillis(millis: Long): Date {
        val calendar = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC)
        calendar.timeInMillis = millis
        return calendar.time
    }

    fun parseIsoDate(timestamp: String): Date {
        try {
            return ISO8601Utils.parse(timestamp, ParsePosition(0))
        } catch (e: ParseException) {
            throw IllegalArgumentException("timestamp is not ISO format $timestamp")
        }
    }

    /** 解析以秒为单位（可带小数）的时间戳，截断到毫秒。 */
    fun parseMillisDate(timestamp: String): Date {
        try {
            // The text is read as decimal seconds and cut to three fraction digits toward zero,
            // then shifted to milliseconds. So "1700000000.98765" becomes 1700000000.987 and then
            // 1700000000987, and "-1.5" gives -1500. Non-numeric text is rethrown as
            // IllegalArgumentException.
            return dateFromMillis(BigDecimal(timestamp).setScale(3, RoundingMode.DOWN).movePointRight(3).toLong())
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("timestamp is not millis format $timestamp")
        }
    }

    /** 格式化为带毫秒的 ISO 8601 字符串（yyyy-MM-ddTHH:mm:ss.SSS 加时区）。 */
    fun formatIsoDate(date: Date): String {
        val timeZone = ISO8601Utils.TIMEZONE_UTC
        val calendar: Calendar = GregorianCalendar(timeZone, Locale.US)
        calendar.time = date
        // 不含时区部分共 23 个字符；UTC 追加 'Z'，否则追加 "+hh:mm"
        val builder = StringBuilder(23 + if (timeZone.rawOffset == 0) 1 else 6)
        // Calendar months start at 0, hence the +1 below. Each field is zero padded, so month
        // index 2 prints as 03 and millisecond 3 as 003.
        padInt(builder, calendar.get(Calendar.YEAR), 4)
        builder.append('-')
        padInt(builder, calendar.get(Calendar.MONTH) + 1, 2)
        builder.append('-')
        padInt(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
        builder.append('T')
        padInt(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
        builder.append(':')
        padInt(builder, calendar.get(Calendar.MINUTE), 2)
        builder.append(':')
        padInt(builder, calendar.get(Calendar.SECOND), 2)
        builder.append('.')
        padInt(builder, calendar.get(Calendar.MILLISECOND), 3)
        val offset = timeZone.getOffset(calendar.timeInMillis)
        if (offset != 0) {
            // An offset of 19,800,000 ms is 330 minutes, giving hours 5, minutes 30 and the suffix
            // "+05:30". abs keeps the digits positive for negative offsets, and the sign comes
            // from offset itself.
            val offsetMinutes = offset / 60000
            val hours = abs(offsetMinutes / 60)
            val minutes = abs(offsetMinutes % 60)
            builder.append(if (offset >= 0) '+' else '-')
            padInt(builder, hours, 2)
            builder.append(':')
            padInt(builder, minutes, 2)
        } else {
            builder.append('Z')
        }
        return builder.toString()
    }

    /** Appends [value] zero-padded to [length] digits. */
    private fun padInt(builder: StringBuilder, value: Int, length: Int) {
        val digits = value.toString()
        // repeat with a count of zero or less appends nothing, so 12345 with length 4 is written
        // in full.
        repeat(length - digits.length) { builder.append('0') }
        builder.append(digits)
    }

    /**
     * 交给 [context] 中的 [CoroutineExceptionHandler] 处理；没有或处理失败时走兜底处理。
     */
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var error = exception
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, exception)
                return
            }
        } catch (t: Throwable) {
            // When the handler throws something other than the exception it was given, the new
            // throwable becomes the cause of a RuntimeException and the original is attached as
            // suppressed. If the handler rethrows the same instance, the original goes to the
            // fallback unchanged.
            if (error !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                wrapped.addSuppressed(error)
                error = wrapped
            }
            CoroutineExceptionFallback.handleUncaughtException(context, error)
            return
        }
        CoroutineExceptionFallback.handleUncaughtException(context, error)
    }
}
