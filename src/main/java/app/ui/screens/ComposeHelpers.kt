package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** Small Compose and text helpers that several screens share. */
object ComposeHelpers {
    /** [modifier] with a [color] background in a shape rounded by [radius] dp. */
    fun roundedBackground(radius: Number, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(radius.toFloat().dp))

    /** [modifier] with a [width] border of [color] in a shape rounded by [radius] dp. */
    fun roundedBorder(radius: Number, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius.toFloat().dp))

    /** A vertical gap of [height] dp. */
    @Composable
    fun spacer(height: Int, modifier: Modifier) = Spacer(modifier.height(height.dp))

    @Composable
    fun Gap(height: Int, modifier: Modifier) = spacer(height, modifier)

    /** A focus callback that keeps [focused] in step with the field's focus; [kind] names the field. */
    fun focusListener(kind: Int, focused: MutableState<Boolean>): (FocusState) -> Unit = { focused.value = it.isFocused }

    /**
     * A server time ("yyyy-MM-dd'T'HH:mm:ss" or with a space, read as Beijing time (UTC+8), as
     * ChatUtils.parseTimestampMillis reads the server's times) as list
     * text: 刚刚 under a minute, N分钟前, N小时前, N天前 within a week, then MM-dd this year and
     * yyyy-MM-dd before. A future time counts as 刚刚; text that is no time is shown as it is.
     */
    fun formatRelativeTime(time: String?, now: Long = System.currentTimeMillis()): String {
        if (time.isNullOrBlank()) return ""
        val date = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss").firstNotNullOfOrNull {
            SimpleDateFormat(it, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.parse(time, ParsePosition(0))
        } ?: return time
        val minutes = (now - date.time) / 60_000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            minutes < 7 * 24 * 60 -> "${minutes / (24 * 60)}天前"
            Calendar.getInstance().apply { timeInMillis = now }.get(Calendar.YEAR) ==
                Calendar.getInstance().apply { this.time = date }.get(Calendar.YEAR) ->
                SimpleDateFormat("MM-dd", Locale.getDefault()).format(date)
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }
    }

    /** A dialog text-button label by [variant]: 23 cancels (secondary text), 24 confirms (primary). */
    @Composable
    fun variantContent(variant: Int, colors: AppThemeColors) =
        if (variant == 24) Text("确定", color = colors.primary) else Text("取消", color = colors.textSecondary)

    /** A line under a title by [kind]: 1 is the chat's typing notice (ChatTopBarContent). */
    @Composable
    fun indexedContent(kind: Int, colors: AppThemeColors) {
        if (kind == 1) Text("对方正在输入...", color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}
