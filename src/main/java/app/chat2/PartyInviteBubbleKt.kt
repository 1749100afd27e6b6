/*
 * Renders the chat-bubble bodies for three kinds of party messages: cancelled, invitation and
 * modified. Each bubble parses the message's JSON content into a small data holder, and parses it
 * again only when the content changes. It then lays out a header, a divider, a title, optional
 * detail rows, a bottom action strip and an optional seconds label. All three use formatDateTime
 * for the scheduled-time row. When parsing fails, the data is null and the bubble still draws,
 * with a generic title, no detail rows and no reaction to taps. Only the invite and modified
 * bubbles forward taps to caller callbacks.
 */
package app.chat2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.local.entity.MessageEntity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

/**
 * 消息气泡内容 - 酒局取消
 */
@Composable
fun PartyCancelledBubbleContent(message: MessageEntity, seconds: Int? = null) {
    // Theme colors come from a composition local, so the bubble takes whatever palette the
    // surrounding theme provider supplies.
    val colors = LocalThemeColors.current
    val content = message.content
    // Keyed on the content string, so the JSON is parsed on first composition and again only when
    // content changes, not on every recomposition. Missing keys fall back through optLong and
    // optString. A content of {} therefore yields a holder with partyId 0 and every text field
    // empty, not null.
    val data = remember(content) {
        try {
            if (!content.isNullOrBlank()) {
                val json = JSONObject(content)
                PartyCancelledData(
                    json.optLong("partyId", 0),
                    json.optString("title", ""),
                    json.optString("cancelledBy", ""),
                    json.optString("scheduledTime", ""),
                    json.optString("locationName", "")
                )
            } else null
        } catch (e: JSONException) {
            // Only JSONException is caught, which covers text that is not a JSON object. The log
            // line carries both the error message and the full content.
            Log.w("PartyInviteBubble", "解析酒局取消消息失败: ${e.message}, content=${content}")
            // A null result makes every data?. lookup below evaluate to null, so the title falls
            // back and every optional row stays hidden.
            null
        }
    }

    // Width stays between 220 and 280 dp whatever the text length. The clip comes before the
    // background so the fill follows the 16 dp rounded corners.
    Box(
        modifier = Modifier
            .widthIn(min = 220.dp, max = 280.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.textSecondary),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "🍻 酒局已取消",
                color = colors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The divider is the text color at 30 percent alpha, so it is drawn in a lighter tone
            // of the text color.
            HorizontalDivider(thickness = 1.dp, color = colors.textOnPrimary.copy(alpha = 0.3f))

            Spacer(modifier = Modifier.height(12.dp))

            // A missing or blank title shows the fallback word. A non-blank title X is shown as
            // 「X」 and is cut with an ellipsis after two lines.
            Text(
                text = data?.title?.takeIf { it.isNotBlank() }?.let { "「${it}」" } ?: "酒局",
                color = colors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The negated isNullOrBlank on a null-safe chain is false both when parsing failed and
            // when the field is empty, so the row appears only for real text.
            if (!data?.cancelledBy.isNullOrBlank()) {
                Text(
                    text = "取消者：${data?.cancelledBy}",
                    color = colors.textOnPrimary.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Each optional row carries its own trailing 5 dp spacer, so a hidden row leaves
                // no gap behind.
                Spacer(modifier = Modifier.height(5.dp))
            }

            if (!data?.scheduledTime.isNullOrBlank()) {
                // The guard above already ensures a non-blank string here; the elvis fallback only
                // satisfies the nullable type.
                Text(
                    text = "📅 ${formatDateTime(data?.scheduledTime ?: "")}",
                    color = colors.textOnPrimary.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
            }

            // Both branches add the same 14 dp spacer, so the gap above the action strip is
            // constant whether or not the location row is shown.
            if (!data?.locationName.isNullOrBlank()) {
                Text(
                    text = "📍 ${data?.locationName}",
                    color = colors.textOnPrimary.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(14.dp))
            } else {
                Spacer(modifier = Modifier.height(14.dp))
            }

            // Neither this strip nor the outer box has a click modifier, so in the cancelled
            // bubble the strip is only a label.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.textOnPrimary.copy(alpha = 0.15f))
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "已知晓",
                    color = colors.textOnPrimary.copy(alpha = 0.6f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The seconds row is drawn only when the caller passes a value. With null, nothing is
            // added below the strip.
            if (seconds != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has a null content description, so accessibility services skip it
                    // and announce only the seconds text.
                    androidx.compose.material3.Icon(
                        androidx.compose.material.icons.Icons.Default.LocalFireDepartment,
                        null, Modifier.size(14.dp), tint = colors.primary,
                    )
                    Spacer(Modifier.width(2.dp))
                    // This label uses textOnPrimary because this bubble's own background is
                    // textSecondary, the color the other two bubbles use for the same label.
                    Text("${seconds}s", color = colors.textOnPrimary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/**
 * 消息气泡内容 - 酒局邀请
 */
@Composable
fun PartyInviteBubbleContent(
    message: MessageEntity,
    onViewPartyDetail: (MessageEntity) -> Unit,
    seconds: Int? = null
) {
    val colors = LocalThemeColors.current
    val content = message.content
    // Parsing matches the cancelled bubble but reads invitationId instead of cancelledBy. The
    // parsed holder only gates taps; the callback receives the original message entity, not the
    // parsed ids.
    val data = remember(content) {
        try {
            if (!content.isNullOrBlank()) {
                val json = JSONObject(content)
                PartyInviteData(
                    json.optLong("partyId", 0),
                    json.optLong("invitationId", 0),
                    json.optString("title", ""),
                    json.optString("scheduledTime", ""),
                    json.optString("locationName", "")
                )
            } else null
        } catch (e: JSONException) {
            Log.w("PartyInviteBubble", "解析酒局邀请消息失败: ${e.message}, content=${content}")
            null
        }
    }

    // 渐变背景
    Box(
        modifier = Modifier
            .widthIn(min = 220.dp, max = 280.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(colors.profileGradientStart, colors.profileGradientEnd)
                )
            )
            .clickable { data?.let { onViewPartyDetail(message) } },
        contentAlignment = Alignment.TopStart
    ) {
        // The outer box's clickable calls onViewPartyDetail(message) only when data is non-null,
        // so a bubble whose content failed to parse does nothing on tap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 头部
            Text(
                text = "🍷 酒局邀请",
                color = colors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))

            HorizontalDivider(thickness = 1.dp, color = colors.textOnPrimary.copy(alpha = 0.3f))

            // The title below is 18 sp, larger than the 16 sp titles of the cancelled and modified
            // bubbles.
            Spacer(modifier = Modifier.height(12.dp))

            // 标题 — 最多 2 行
            Text(
                text = data?.title?.takeIf { it.isNotBlank() }?.let { "「${it}」" } ?: "酒局",
                color = colors.textOnPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(10.dp))

            // 时间事件行
            if (!data?.scheduledTime.isNullOrBlank()) {
                Text(
                    text = "📅 ${formatDateTime(data?.scheduledTime ?: "")}",
                    color = colors.textOnPrimary.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
            }

            // 地点
            if (!data?.locationName.isNullOrBlank()) {
                Text(
                    text = "📍 ${data?.locationName}",
                    color = colors.textOnPrimary.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(14.dp))
            } else {
                Spacer(modifier = Modifier.height(14.dp))
            }

            // 行动按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        colors.textOnPrimary.copy(alpha = 0.2f)
                    )
                    .clickable { data?.let { onViewPartyDetail(message) } }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The strip around this text has its own clickable with the same guarded call. A
                // tap on the strip goes to that inner handler and a tap elsewhere goes to the
                // outer box, so both routes lead to the same callback.
                Text(
                    text = "查看详情  →",
                    color = colors.textOnPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            if (seconds != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    androidx.compose.material3.Icon(
                        androidx.compose.material.icons.Icons.Default.LocalFireDepartment,
                        null, Modifier.size(14.dp), tint = colors.primary,
                    )
                    Spacer(Modifier.width(2.dp))
                    // Here the seconds label uses textSecondary against the gradient background.
                    Text("${seconds}s", color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/**
 * 消息气泡内容 - 酒局修改
 */
@Composable
fun PartyModifiedBubbleContent(
    message: MessageEntity,
    onViewPartyDetail: (Long) -> Unit,
    seconds: Int? = null
) {
    val colors = LocalThemeColors.current
    val content = message.content
    // Six keys are read, adding modifiedBy and changes. When partyId is absent it defaults to 0,
    // and that 0 is what the tap callbacks would then receive.
    val data = remember(content) {
        try {
            if (!content.isNullOrBlank()) {
                val json = JSONObject(content)
                PartyModifiedData(
                    json.optLong("partyId", 0),
                    json.optString("title", ""),
                    json.optString("modifiedBy", ""),
                    json.optString("changes", ""),
                    json.optString("scheduledTime", ""),
                    json.optString("locationName", "")
                )
            } else null
        } catch (e: JSONException) {
            Log.w("PartyInviteBubble", "解析酒局修改消息失败: ${e.message}, content=${content}")
            null
        }
    }

    // 渐变背景
    Box(
        modifier = Modifier
            .widthIn(min = 220.dp, max = 280.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(colors.primaryVariant, colors.primary)
                )
            )
            .clickable { data?.let { onViewPartyDetail(it.partyId) } },
        contentAlignment = Alignment.TopStart
    ) {
        // Unlike the invite bubble, taps on the gradient box pass only the parsed partyId to the
        // callback, and again only when parsing succeeded.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "🔔 酒局信息已修改",
                color = colors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))

            HorizontalDivider(thickness = 1.dp, color = colors.textOnPrimary.copy(alpha = 0.3f))

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = data?.title?.takeIf { it.isNotBlank() }?.let { "「${it}」" } ?: "酒局",
                color = colors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(8.dp))

            if (!data?.modifiedBy.isNullOrBlank()) {
                Text(
                    text = "修改者：${data?.modifiedBy}",
                    color = colors.textOnPrimary.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
            }

            // The change summary may take up to three lines and uses the secondary color, while
            // the other detail rows are single-line in the text color.
            if (!data?.changes.isNullOrBlank()) {
                Text(
                    text = "📝 ${data?.changes}",
                    color = colors.secondary,
                    fontSize = 13.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
            }

            if (!data?.scheduledTime.isNullOrBlank()) {
                Text(
                    text = "📅 ${formatDateTime(data?.scheduledTime ?: "")}",
                    color = colors.textOnPrimary.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
            }

            if (!data?.locationName.isNullOrBlank()) {
                Text(
                    text = "📍 ${data?.locationName}",
                    color = colors.textOnPrimary.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(14.dp))
            } else {
                Spacer(modifier = Modifier.height(14.dp))
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.textOnPrimary.copy(alpha = 0.2f))
                    .clickable { data?.let { onViewPartyDetail(it.partyId) } }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The strip's own clickable repeats the guarded partyId call, so tapping the
                // button and tapping the bubble body have the same effect.
                Text(
                    text = "重新确认  →",
                    color = colors.textOnPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The seconds row follows the same rule as the other bubbles: it is shown only for a
            // non-null value.
            if (seconds != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    androidx.compose.material3.Icon(
                        androidx.compose.material.icons.Icons.Default.LocalFireDepartment,
                        null, Modifier.size(14.dp), tint = colors.primary,
                    )
                    Spacer(Modifier.width(2.dp))
                    Text("${seconds}s", color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/**
 * 格式化时间显示（ISO 8601 → 可读时间）
 */
fun formatDateTime(isoTime: String): String {
    // Any exception, including a ParseException when the text does not match the pattern, returns
    // the input unchanged, so callers always get displayable text.
    return try {
        // The pattern has no zone or fraction fields. DateFormat.parse(String) reads from the
        // start and ignores trailing characters, so a suffix after the seconds, such as
        // milliseconds or an offset, neither fails nor is applied. Both formatters are created on
        // each call, so no instance is shared between calls.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // The timestamp is read as Shanghai wall-clock time, while the output formatter keeps the
        // device's default zone. On a device one hour behind Shanghai, an input ending T19:30:00
        // is shown as 18:30.
        inputFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        // In Kotlin, parse returns a nullable Date; a null result also falls back to the raw
        // string.
        val date = inputFormat.parse(isoTime) ?: return isoTime
        // The output has a two-digit month and day, each followed by its Chinese unit character,
        // then the weekday name in Chinese, then 24-hour hours and minutes.
        val outputFormat = SimpleDateFormat("MM月dd日 EEE HH:mm", Locale.CHINESE)
        outputFormat.format(date)
    } catch (e: Exception) {
        isoTime
    }
}
