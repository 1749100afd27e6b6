/*
 * Renders a chat message that shares a status as a rounded gradient card, built from a JSON string
 * the caller passes in. StatusShareCard hands the string to rememberStatusShareData, which parses
 * it once per distinct string into StatusShareData. Each field is read from a snake_case key,
 * falling back to a camelCase key through optStringOrFallback. The card then lays out a title, an
 * optional thumbnail with a snippet, an author row, an expiry hint from formatExpiresIn and a
 * bottom bar. Both the card body and the bar pass the parsed data, or null when parsing failed, to
 * onClick.
 */
package app.chat2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import app.ui.components.AvatarImage
import app.ui.components.ThumbnailImage
import app.theme.WhereDrunkColors.LocalThemeColors
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * \u72B6\u6001\u5206\u4EAB\u5361\u7247\u7EC4\u4EF6\uFF0C\u5305\u542B\uFF1A
 * - StatusShareCard\uFF1A\u72B6\u6001\u5206\u4EAB\u5361\u7247\uFF08\u6E10\u53D8\u5361\u7247\uFF0C\u542B\u5934\u50CF/\u6635\u79F0/\u6458\u8981/\u7F29\u7565\u56FE\uFF09
 * - JSON \u89E3\u6790
 */

// ========================================
// \u4E3B\u7EC4\u4EF6
// ========================================

/**
 * \u72B6\u6001\u5206\u4EAB\u5361\u7247
 *
 * \u7279\u70B9\uFF1A
 * - \u6E10\u53D8\u80CC\u666F + \u9876\u90E8\u5206\u9694\u7EBF + \u7F29\u7565\u56FE
 * - \u70B9\u51FB\u5361\u7247\u6216\u201C\u67E5\u770B\u8BE6\u60C5\u201D\u56DE\u8C03 onClick
 */
@Composable
fun StatusShareCard(
    statusJson: String?,
    onClick: (StatusShareData?) -> Unit,
    modifier: Modifier = Modifier,
    count: Int? = null,
) {
    val colors = LocalThemeColors.current
    // Null when statusJson is null, blank or not a JSON object. Every later read goes through ?.,
    // so a null result still draws the card with the fallback texts and a null avatar URL.
    val data = rememberStatusShareData(statusJson)
    // Brush.linearGradient with no start or end given runs from the top-left corner to the
    // bottom-right of the drawn area, blending primary into primaryVariant.
    val gradientBg = Brush.linearGradient(
        colors = listOf(colors.primary, colors.primaryVariant),
    )


    // Clip comes before background and clickable so the gradient and the press ripple both stay
    // inside the 16dp rounded corners. The width is held between 220dp and 260dp whatever the
    // caller's modifier allows.
    Box(
        modifier = modifier
            .widthIn(min = 220.dp, max = 260.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(gradientBg)
            .clickable { onClick(data) },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // \u{1F37B} \u52A8\u6001\u5206\u4EAB \u6807\u9898\u884C
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 10.dp),
            ) {
                Text(
                    text = "\uD83C\uDF7B \u52A8\u6001\u5206\u4EAB",
                    color = colors.textOnPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // \u5206\u9694\u7EBF
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 14.dp),
                thickness = 0.8.dp,
                color = colors.textOnPrimary.copy(alpha = 0.25f),
            )

            Spacer(Modifier.height(12.dp))

            // \u4E3B\u5185\u5BB9\u533A\uFF1A\u5DE6\u4FA7\u793A\u610F\u56FE + \u53F3\u4FA7\u5E16\u5B50\u6458\u8981
            if (!data?.photoUrl.isNullOrBlank()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // data is non-null here because a non-blank photoUrl could only come from it.
                    // The thumbnail is a fixed 64dp square with 10dp corners.
                    ThumbnailImage(data!!.photoUrl,
                        Modifier.size(64.dp)
                            .clip(RoundedCornerShape(10.dp))
                            )
                    Spacer(Modifier.width(10.dp))
                    // The snippet takes weight 1f so it fills the width left after the 64dp
                    // thumbnail and the 10dp gap, and it is cut to four lines with an ellipsis.
                    if (!data.contentSnippet.isNullOrBlank()) {
                        Text(
                            text = data.contentSnippet,
                            modifier = Modifier.weight(1f),
                            color = colors.textOnPrimary.copy(alpha = 0.92f),
                            fontSize = 13.sp,
                            lineHeight = 19.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                        )
                    } else {
                        Text(
                            text = "\u5206\u4EAB\u4E86\u4E00\u6761\u72B6\u6001",
                            modifier = Modifier.weight(1f),
                            color = colors.textOnPrimary.copy(alpha = 0.7f),
                            fontSize = 13.sp,
                        )
                    }
                }
            } else {
                // \u65E0\u56FE\u7247\uFF0C\u53EA\u663E\u793A\u6587\u5B57\u6458\u8981
                Text(
                    text = data?.contentSnippet.takeUnless { it.isNullOrBlank() } ?: "\u5206\u4EAB\u4E86\u4E00\u6761\u72B6\u6001",
                    modifier = Modifier.padding(horizontal = 14.dp),
                    color = colors.textOnPrimary.copy(alpha = 0.92f),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }

            Spacer(Modifier.height(14.dp))

            // \u5E95\u90E8\u4F5C\u8005\u4FE1\u606F\u884C\uFF1A\u5934\u50CF + \u6635\u79F0
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AvatarImage(
                    data?.authorAvatarUrl, 22.dp
                )
                Spacer(Modifier.width(6.dp))
                // optStringOrFallback has already turned blank nicknames into null, so the fixed
                // fallback name shows for both missing and blank values.
                Text(
                    text = (data?.authorNickname) ?: "\u9152\u53CB",
                    modifier = Modifier.weight(1f),
                    color = colors.textOnPrimary.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            Spacer(Modifier.height(12.dp))

            // \u8FC7\u671F\u63D0\u793A
            val expiresHint = formatExpiresIn(data?.expiresAt)
            // The gap below differs by branch: 8dp after the hint and 12dp when there is none, so
            // the bottom bar moves down by the hint's height minus 4dp.
            if (expiresHint != null) {
                Text(
                    text = expiresHint,
                    modifier = Modifier.padding(horizontal = 14.dp),
                    color = colors.textOnPrimary.copy(alpha = 0.75f),
                    fontSize = 11.sp,
                )
                Spacer(Modifier.height(8.dp))
            } else {
                Spacer(Modifier.height(12.dp))
            }

            // \u5E95\u90E8"\u67E5\u770B\u8BE6\u60C5"\u6309\u94AE\u6761
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp))
                    .background(colors.textOnPrimary.copy(alpha = 0.18f))
                    .clickable { onClick(data) }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The bar carries its own clickable that calls onClick with the same data as the
                // card body, and its bottom corners are rounded 16dp to match the card's clip.
                Text(
                    text = "\u67E5\u770B\u8BE6\u60C5  \u2192",
                    color = colors.textOnPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Shown only when the caller supplies count. It sits below the bottom bar, outside the
            // bar's background, as the count followed by the letter s.
            if(count!=null){
                Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.LocalFireDepartment,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = colors.primary
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = "${count}s",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

// ========================================
// \u5DE5\u5177\u51FD\u6570
// ========================================

/**
 * \u5C06 ISO \u683C\u5F0F\u7684 expiresAt \u8F6C\u6362\u4E3A\u53CB\u597D\u7684\u63D0\u793A\u6587\u5B57
 * \u4F8B\u5982\uFF1A"\u23F02\u5C0F\u65F6\u540E\u8FC7\u671F"\u3001"\u23F015\u5206\u949F\u540E\u8FC7\u671F"\uFF08\u5411\u4E0A\u53D6\u6574\uFF09
 * \u8FC7\u671F\u8D85\u8FC724\u5C0F\u65F6\u4E0D\u63D0\u793A
 */
internal fun formatExpiresIn(expiresAt: String?): String? {
    // Null or blank input, a string neither pattern accepts, a time already past and a time 24
    // hours or more away all return null, so the caller draws no hint.
    if (!expiresAt.isNullOrBlank()) {
        try {
            // expiresAt \u683C\u5F0F\uFF1A"yyyy-MM-dd'T'HH:mm:ss" \u6216 "yyyy-MM-dd HH:mm:ss"
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val alt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The T-separated pattern is tried first, and its exception is swallowed so the
            // space-separated pattern gets a turn. A failure there reaches the outer catch. Both
            // patterns read the time in the device's default time zone, and parse(String) ignores
            // trailing characters after the pattern.
            val expireDate = try { sdf.parse(expiresAt) } catch (_: Exception) { null }
                ?: alt.parse(expiresAt)
            if (expireDate == null) return null
            val diffMs = expireDate.time - System.currentTimeMillis()
            if (diffMs <= 0L) return null
            // Whole hours, rounded down, choose the branch: 86_400_000 ms gives 24 and returns
            // null, while 86_399_999 ms gives 23 and continues.
            val diffHours = diffMs / 3_600_000L
            if (diffHours >= 24) return null
            return when {
                // The shown hour count is rounded up. For example, 90 minutes (5_400_000 ms) gives
                // 8_999_999 / 3_600_000 = 2 hours, and 23.5 hours passes the check above yet shows
                // 24.
                diffHours >= 1 -> "\u23F0${(diffMs + 3_599_999L) / 3_600_000L}\u5C0F\u65F6\u540E\u8FC7\u671F"
                else -> {
                    // Under an hour, minutes are rounded up the same way: 30_001 ms gives 90_000 /
                    // 60_000 = 1, and 59 min 30 s (3_570_000 ms) shows 60.
                    val diffMin = (diffMs + 59_999L) / 60_000L
                    "\u23F0${diffMin}\u5206\u949F\u540E\u8FC7\u671F"
                }
            }
        } catch (_: Exception) {
            return null
        }
    }
    return null
}

/**
 * Returns the primary key's string unless it is missing, JSON null or blank. Otherwise it returns
 * the fallback key's string under the same test, else null. For example, {"a":"", "b":"x"} with
 * primary a and fallback b gives x. isNull is checked first so a JSON null is treated like a
 * missing key rather than passed to optString.
 */
private fun optStringOrFallback(primary: String, fallback: String, json: JSONObject): String? {
    val v = if (json.isNull(primary)) "" else json.optString(primary, "")
    if (v.isBlank()) {
        return (if (json.isNull(fallback)) "" else json.optString(fallback, "")).takeIf { it.isNotBlank() }
    }
    return v.takeIf { it.isNotBlank() }
}



/**
 * \u89E3\u6790 JSON \u5B57\u7B26\u4E32\u4E3A StatusShareData\uFF08\u5E26 remember \u7F13\u5B58\uFF09\u3002
 * \u4F7F\u7528 remember key = statusJson \u907F\u514D\u91CD\u7EC4\u65F6\u91CD\u590D JSON \u89E3\u6790\u3002
 */
@Composable
internal fun rememberStatusShareData(statusJson: String?): StatusShareData? {
    // Keyed on statusJson, so the parse runs again only when the string changes. A null from a
    // failed parse is cached for that string too.
    return remember(statusJson) {
        if (statusJson.isNullOrBlank()) null
        else {
            try {
                val json = JSONObject(statusJson)
                // Each id reads the snake_case key first, with Long.MIN_VALUE marking absence,
                // then the camelCase key. It ends at 0 when neither key yields a number.
                // visibility passes the same key twice, so it has no alternate spelling.
                val result = StatusShareData(
                    statusId = json.optLong("status_id", Long.MIN_VALUE).let { if (it == Long.MIN_VALUE) json.optLong("statusId", 0L) else it },
                    authorUserId = json.optLong("author_user_id", Long.MIN_VALUE).let { if (it == Long.MIN_VALUE) json.optLong("authorUserId", 0L) else it },
                    authorNickname = optStringOrFallback("author_nickname", "authorNickname", json),
                    authorAvatarUrl = optStringOrFallback("author_avatar_url", "authorAvatarUrl", json),
                    contentSnippet = optStringOrFallback("content_snippet", "contentSnippet", json),
                    photoUrl = optStringOrFallback("photo_url", "photoUrl", json),
                    visibility = optStringOrFallback("visibility", "visibility", json),
                    expiresAt = optStringOrFallback("expires_at", "expiresAt", json),
                )
                // Only the first 40 characters of the photo URL are logged.
                Log.d("WD_IM", "[StatusShare] \u89E3\u6790\u6210\u529F: statusId=${result.statusId}, nickname=${result.authorNickname}, photo=${result.photoUrl?.take(40)}")
                result
            } catch (e: Exception) {
                // Any parse failure, such as text that is not a JSON object, is logged with the
                // raw string and becomes null rather than an exception thrown during composition.
                Log.e("WD_IM", "[StatusShare] JSON\u89E3\u6790\u5931\u8D25: $statusJson", e)
                null
            }
        }
    }
}

/** A shared status as the card reads it from the message's JSON (written from rememberStatusShareData's fields). */
data class StatusShareData(
    val statusId: Long,
    val authorUserId: Long,
    val authorNickname: String?,
    val authorAvatarUrl: String?,
    val contentSnippet: String?,
    val photoUrl: String?,
    val visibility: String?,
    val expiresAt: String?,
)
