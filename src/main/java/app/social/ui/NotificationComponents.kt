/*
 * Builds the notification list UI, where each card's icon, tint, background, body text and tap
 * behaviour come from the item's numeric type, its JSON or plain-text content and an optional
 * route string. NotificationTabContent shows an empty placeholder or a lazy list, and passes the
 * same callbacks to every InfoNotificationItem. Each card first asks resolveClickAction for a
 * route-based action, and uses its own per-type mapping only when that returns null.
 * isVipNotification and extractMessageText feed the styling, the body text and the click choice.
 * Nothing is stored between calls, so every value is recomputed on each recomposition.
 */
package app.social.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.GppBad
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.alderex.data.remote.model.NotificationItem
import org.json.JSONObject
import java.util.Locale
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 单条通知卡片：按通知类型选择图标、颜色、正文和点击行为
 */
@Composable
fun InfoNotificationItem(
    item: NotificationItem,
    onClick: () -> Unit = {},
    onDefaultClick: () -> Unit = {},
    onStatusClick: ((Long) -> Unit)? = null,
    onPartyClick: (Long) -> Unit = {},
    onVipClick: () -> Unit = {},
    onSecondaryAction: (String, Long) -> Unit = { _, _ -> }
) {
    val colors = LocalThemeColors.current
    // Computed once and reused for type 9's icon, its background and its click fallback, so all
    // three agree on whether the system notice is about VIP.
    val isVipNotification = isVipNotification(item)
    // Each branch yields icon, tint and badge text. The badge text doubles as the fallback body
    // text further down, and unknown types get the generic Info style.
    val typeStyle = when (item.type) {
        1 -> Triple(Icons.Default.Person, colors.primary, "向你发送了好友申请")
        2 -> Triple(Icons.Default.Check, colors.primary, "已接受你的好友申请")
        3 -> Triple(Icons.Default.LocalBar, colors.primary, "邀请你约酒")
        4 -> Triple(Icons.Default.LocalBar, colors.primary, "邀请你参加酒局")
        5 -> Triple(Icons.Default.Check, colors.statusSuccess, "接受了你的酒局邀请")
        6 -> Triple(Icons.Default.Close, colors.statusError, "拒绝了你的酒局邀请")
        7 -> Triple(Icons.Default.LocalBar, colors.primary, "酒友等级变更")
        8 -> Triple(Icons.Default.Group, colors.statusError, "群聊已解散")
        9 -> if (isVipNotification) Triple(Icons.Default.Star, Color(0xFFFFB74D), "VIP提醒") else Triple(Icons.Default.Info, colors.primary, "系统通知")
        10 -> Triple(Icons.Default.Close, colors.statusError, "酒局已取消")
        11 -> Triple(Icons.Default.Info, colors.primary, "酒局信息已更新")
        12 -> Triple(Icons.Default.PersonRemove, colors.statusError, "已将你从酒友中删除")
        13 -> Triple(Icons.AutoMirrored.Filled.ExitToApp, colors.textSecondary, "退出了群聊")
        14 -> Triple(Icons.AutoMirrored.Filled.ExitToApp, colors.textSecondary, "退出了酒局")
        15 -> Triple(Icons.Default.Notifications, colors.primary, "酒局即将开始")
        16 -> Triple(Icons.Default.Notifications, colors.primary, "催促你处理酒局邀请")
        17 -> Triple(Icons.Default.Close, colors.statusError, "拒绝了你的好友申请")
        18 -> Triple(Icons.Default.Schedule, colors.textSecondary, "申请已过期")
        19 -> Triple(Icons.Default.PersonRemove, colors.statusError, "你已被移出群聊")
        20 -> Triple(Icons.Default.Star, Color(0xFFE57373), "VIP权益提醒")
        21 -> Triple(Icons.Default.Star, Color(0xFFFFB74D), "VIP装扮已重置")
        22 -> Triple(Icons.Default.GppBad, colors.statusError, "你的动态未通过审核")
        23 -> Triple(Icons.Default.Info, colors.primary, "申诉审核结果")
        24 -> Triple(Icons.Default.Chat, colors.primary, "评论了你的动态")
        25 -> Triple(Icons.Default.Star, Color(0xFFE57373), "赞了你的动态")
        26 -> Triple(Icons.Default.Group, colors.primary, "群成员发生变化")
        27 -> Triple(Icons.Default.Schedule, colors.textSecondary, "动态已过期")
        28 -> Triple(Icons.Default.GppBad, colors.statusError, "你的动态被标识为违规内容")
        29 -> Triple(Icons.Default.GppBad, colors.statusError, "你的评论被标识为违规内容")
        30 -> Triple(Icons.Default.Person, Color(0xFFFFB74D), "个人资料已重置")
        31 -> Triple(Icons.Default.Group, Color(0xFFFFB74D), "群组信息已重置")
        32 -> Triple(Icons.Default.GppBad, colors.statusError, "你的酒局被标识为违规内容")
        33 -> Triple(Icons.Default.Info, Color(0xFFFFB74D), "内容安全警告")
        else -> Triple(Icons.Default.Info, colors.primary, "系统通知")
    }
    val badgeText = typeStyle.third
    // Only types 6, 8, 10, 12, 17 and 22 get the error-tinted background. Other types with error
    // icons keep the primary tint.
    val bgColor = when (item.type) {
        8 -> colors.statusError.copy(alpha = 0.094f)
        6, 10 -> colors.statusError.copy(alpha = 0.094f)
        12 -> colors.statusError.copy(alpha = 0.094f)
        17 -> colors.statusError.copy(alpha = 0.094f)
        22 -> colors.statusError.copy(alpha = 0.094f)
        // A VIP system notice uses amber at 0.14 alpha, a little stronger than the 0.094 used
        // everywhere else.
        9 -> if (isVipNotification) Color(0xFFFFB74D).copy(alpha = 0.14f) else colors.primary.copy(alpha = 0.094f)
        else -> colors.primary.copy(alpha = 0.094f)
    }

    // 提取群名（type 13/19/8）
    val groupName: String? = if (item.type == 13 || item.type == 19 || item.type == 8) {
        // Any parse failure yields a null group name and falls back to the badge text. If Gson
        // returns null, as it does for the text "null", map!! throws and the catch turns that into
        // null too.
        try {
            item.content?.takeIf { it.isNotBlank() }?.let {
                val map = Gson().fromJson(it, Map::class.java)
                // Gson maps JSON numbers to Double, so a numeric groupName such as 5 would render
                // as "5.0".
                map!!["groupName"]?.toString()
            }
        } catch (_: Exception) { null }
    } else null

    // Used as the subject of most sentences when the sender has no nickname.
    val senderName = item.senderNickname ?: "对方"
    // 提取消息文本（解析 JSON content）
    val extractedText = extractMessageText(item.content)
    val bodyText = when (item.type) {
        7 -> {
            // 酒友等级变更
            val formatted = formatLevelMessage(extractedText)
            // If the level text cannot be formatted into something non-blank, the sentence falls
            // back to the generic badge wording.
            if (formatted.isNotBlank()) "$senderName $formatted" else "$senderName $badgeText"
        }
        13 -> if (groupName != null) "$senderName 退出了群聊「$groupName」" else "$senderName $badgeText"
        // Removal from a group prefers the server's own text. Only when that is blank does it
        // build a sentence from the group name, or else use the bare badge.
        19 -> if (extractedText.isBlank()) (if (groupName != null) "你已被移出群聊「$groupName」" else badgeText) else extractedText
        8 -> if (groupName != null) "群聊「$groupName」$badgeText" else badgeText
        20 -> extractedText.ifBlank { "您的VIP已过期，建议续费以继续享受权益" }
        21 -> extractedText.ifBlank { "您的VIP专属装扮已恢复为默认" }
        9 -> extractedText.ifBlank { badgeText }
        // Type 22 always shows the fixed badge sentence and ignores any content.
        22 -> badgeText
        24 -> extractedText.ifBlank { "$senderName $badgeText" }
        25 -> extractedText.ifBlank { "$senderName $badgeText" }
        26, 27, 28, 29, 30, 31, 32, 33 -> {
            extractedText.ifBlank { "$senderName $badgeText" }
        }
        15 -> {
            // 酒局即将开始，解析 content JSON 获取酒局名称
            try {
                // Null content is parsed as "{}", so optString gives "" and the generic sentence
                // appears. Non-JSON content throws and lands in the same fallback. For example,
                // {"title":"Demo"} renders as "Demo" in quotes followed by the starting-soon text.
                val obj = org.json.JSONObject(item.content ?: "{}")
                val title = obj.optString("title", "")
                if (title.isNotEmpty()) "\"$title\" 酒局即将开始" else "酒局即将开始"
            } catch (_: Exception) {
                "酒局即将开始"
            }
        }
        10 -> {
            try {
                val obj = org.json.JSONObject(item.content ?: "{}")
                val title = obj.optString("title", "")
                if (title.isNotEmpty()) "\"$title\" 酒局已取消" else "酒局已取消"
            } catch (_: Exception) {
                "酒局已取消"
            }
        }
        11 -> {
            try {
                val obj = org.json.JSONObject(item.content ?: "{}")
                val title = obj.optString("title", "")
                // The change list is appended only when a title exists. Changes without a title
                // are dropped.
                val changes = obj.optString("changes", "")
                if (title.isNotEmpty()) {
                    if (changes.isNotEmpty()) "\"$title\" 酒局信息已更新: $changes" else "\"$title\" 酒局信息已更新"
                } else "酒局信息已更新"
            } catch (_: Exception) {
                "酒局信息已更新"
            }
        }
        // Counts as passed when the text has "approved" but not "not approved" (case-insensitive),
        // or has 通过 but not 未通过. So "not approved", 未通过 and blank text all show the rejected
        // result.
        23 -> if ((extractedText.contains("approved", ignoreCase = true) && !extractedText.contains("not approved", ignoreCase = true)) || (extractedText.contains("通过") && !extractedText.contains("未通过"))) "申诉已通过，动态已恢复显示" else "申诉未通过"
        // Accept, reject and expiry notices show the server text when present, else the badge
        // text.
        2, 17, 18 -> extractedText.ifBlank { badgeText }
        else -> {
            "$senderName $badgeText"
        }
    }

    // Route-based routing wins. The per-type table below is consulted only when the route gives
    // nothing.
    val clickAction = resolveClickAction(item, onClick, onStatusClick, onPartyClick, onVipClick)
    // 路由未给出点击行为时，按通知类型回退
    val resolvedAction: (() -> Unit)? = clickAction ?: when (item.type) {
        2, 12 -> onClick
        3 -> {
            val relatedId = item.relatedId
            // The invite action fires only for a positive relatedId. A null or zero id uses
            // onDefaultClick, so the card still reacts to taps.
            if (relatedId != null && relatedId > 0L) {
                { onSecondaryAction("invite", relatedId) }
            } else {
                onDefaultClick
            }
        }
        4 -> {
            val relatedId = item.relatedId
            if (relatedId != null && relatedId > 0L) {
                { onPartyClick(relatedId) }
            } else {
                onDefaultClick
            }
        }
        5, 6, 10, 11, 14, 15, 16 -> {
            val relatedId = item.relatedId
            if (relatedId != null && relatedId > 0L) {
                { onPartyClick(relatedId) }
            } else {
                onDefaultClick
            }
        }
        // A plain, non-VIP system notice gets no action, so its card is not clickable.
        9 -> if (isVipNotification) onVipClick else null
        17, 18 -> null
        20, 21 -> onVipClick
        22 -> {
            val relatedId = item.relatedId
            // Unlike resolveClickAction, this path accepts any non-null id, including zero or
            // negative, and needs onStatusClick to be supplied.
            if (relatedId != null && onStatusClick != null) {
                { onStatusClick(relatedId) }
            } else {
                null
            }
        }
        23, 24, 25, 27, 28, 29 -> {
            val relatedId = item.relatedId
            if (relatedId != null && onStatusClick != null) {
                { onStatusClick(relatedId) }
            } else {
                null
            }
        }
        32 -> {
            val relatedId = item.relatedId
            if (relatedId != null && relatedId > 0L) {
                { onPartyClick(relatedId) }
            } else {
                onDefaultClick
            }
        }
        else -> null
    }
    // Passed to the card content so it can style actionable cards differently. It is true exactly
    // when an action was resolved.
    val isClickable = resolvedAction != null

    val cardModifier = Modifier.fillMaxWidth()

    // The clickable modifier, with its ripple and click semantics, is attached only when there is
    // an action to run.
    Card(modifier = if (resolvedAction != null) cardModifier.clickable { resolvedAction.invoke() } else cardModifier, shape = RoundedCornerShape(12.dp)) {
        NotificationCardContent(item, isVipNotification, bgColor, isClickable, bodyText)
    }
}

@Composable
fun NotificationTabContent(
    allNotifications: List<NotificationItem>,
    onClick: () -> Unit = {},
    onDefaultClick: () -> Unit = {},
    onStatusClick: ((Long) -> Unit)? = null,
    onPartyClick: (Long) -> Unit = {},
    onVipClick: () -> Unit = {},
    onSecondaryAction: (String, Long) -> Unit = { _, _ -> }
) {
    val colors = LocalThemeColors.current
    // An empty list shows a centred placeholder and returns early, so no list state is created.
    if (allNotifications.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Default.Notifications, contentDescription = null, modifier = Modifier.size(64.dp), tint = colors.primary.copy(alpha = 0.4f))
                Spacer(modifier = Modifier.height(12.dp))
                Text("暂无通知", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
        return
    }
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(), state = listState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Items are keyed by id, so ids must be unique within the list. Compose rejects duplicate
        // keys at runtime.
        items(allNotifications, key = { it.id }) { item ->
            InfoNotificationItem(
                item = item, onClick = onClick, onDefaultClick = onDefaultClick,
                onStatusClick = onStatusClick, onPartyClick = onPartyClick, onVipClick = onVipClick, onSecondaryAction = onSecondaryAction
            )
        }
    }
}

/** 路由为 vip，或系统通知（type 9）同时提到 VIP/会员 与到期、续费等字样 */
fun isVipNotification(item: NotificationItem): Boolean {
    // Any type whose route normalises to "vip" counts, before the type 9 text heuristics are even
    // checked.
    if (normalizedRoute(item) == "vip") return true
    if (item.type == 9) {
        // Both the raw content and the extracted text are searched, so keywords in other JSON
        // fields still match. Lowercasing lets "VIP" match too. For example, 会员即将到期 matches both
        // the membership and the renewal tests.
        val text = listOf(item.content ?: "", extractMessageText(item.content))
            .joinToString(" ")
            .lowercase(Locale.ROOT)
        val mentionsVip = text.contains("vip") || text.contains("会员")
        val mentionsRenewal = listOf("即将过期", "到期", "过期", "续费", "充值", "开通", "购买")
            .any { text.contains(it) }
        if (mentionsVip && mentionsRenewal) return true
    }
    return false
}

/** 去空白并转小写的通知路由，空白时为 null */
fun normalizedRoute(item: NotificationItem): String? =
    item.notificationRoute?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }

/** 按通知路由决定点击行为，无匹配时返回 null */
fun resolveClickAction(
    item: NotificationItem,
    onClick: () -> Unit,
    onStatusClick: ((Long) -> Unit)?,
    onPartyClick: (Long) -> Unit,
    onVipClick: () -> Unit
): (() -> Unit)? {
    // Non-positive ids are treated as absent, so routes that need an id then return null.
    val relatedId = item.relatedId?.takeIf { it > 0L }
    // The route is trimmed and lowercased first, so " Party_Detail " matches "party_detail".
    // "friend_request" yields an action only for type 2 and null for every other type.
    return when (normalizedRoute(item)) {
        "friend_request" -> if (item.type == 2) onClick else null
        "vip" -> onVipClick
        "party_detail" -> relatedId?.let { id -> { onPartyClick(id) } }
        "status_detail" -> if (relatedId != null && onStatusClick != null) {
            { onStatusClick(relatedId) }
        } else {
            null
        }
        else -> null
    }
}

/** content 为 JSON 时依次取 content、message、title 中第一个非空白值，否则返回去空白后的原文 */
fun extractMessageText(content: String?): String {
    // Null content becomes "", which is also what the function returns for it.
    val trimmed = content?.trim() ?: ""
    // Only text starting with "{" is parsed, so a JSON array or plain text is returned as trimmed.
    if (trimmed.isNotBlank() && trimmed.startsWith("{")) {
        try {
            val obj = JSONObject(trimmed)
            // optString gives "" for missing keys, so the first non-blank key wins.
            // {"message":"hi"} gives "hi", while {"a":1} gives back the whole trimmed JSON text.
            // Malformed JSON falls through the empty catch to the raw text.
            return obj.optString("content").takeIf { it.isNotBlank() }
                ?: obj.optString("message").takeIf { it.isNotBlank() }
                ?: obj.optString("title").takeIf { it.isNotBlank() }
                ?: trimmed
        } catch (_: Exception) {
        }
    }
    return trimmed
}
