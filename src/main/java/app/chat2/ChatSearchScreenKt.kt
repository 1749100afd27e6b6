/*
 * Builds a Jetpack Compose screen for searching chat messages, with its state held in
 * ChatSearchViewModel. The top bar's text field sends every edit to model.search and the clear
 * icon to model.clearSearch. The screen reads query and results back from model.uiState. The body
 * shows one of three views from that state: a prompt while the query is blank, a not-found notice
 * when there are no results, or a counted, scrolling list. Each result row shows the sender, a
 * date label relative to today, and the message text with every case-insensitive match of the
 * query highlighted. Tapping a row reports the message's conversationId to the caller.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatSearchViewModel
import app.image.AvatarImage

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Entry composable. uiState is collected as Compose state, so each new value from the view model
 * recomposes both the bar and the body. The FocusRequester is remembered so the same instance
 * stays attached to the text field across recompositions. LaunchedEffect(Unit) runs once when the
 * screen enters composition, so focus is requested only once, not on every keystroke. onItemClick
 * may be null, and then row taps do nothing.
 */
@Composable
fun ChatSearchScreen(
    onBack: () -> Unit = {},
    onItemClick: ((String) -> Unit)? = null,
    model: ChatSearchViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsState()
    val theme = WhereDrunkColors.LocalThemeColors.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusReq = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        focusReq.requestFocus()
    }

    Scaffold(
        topBar = { ChatSearchScreenContent(theme, model, focusReq, uiState, keyboard, onBack) },
        containerColor = theme.background
    ) { p ->
        Box(Modifier.fillMaxSize().padding(p)) {
            // Order matters here. The blank check comes first, so a query of only spaces shows the
            // guide even when results is non-empty. The no-result view therefore only appears for
            // a non-blank query.
            when {
                uiState.query.isBlank() -> ChatSearchEmptyGuide(theme)
                uiState.results.isEmpty() -> ChatSearchNoResult(uiState.query, theme)
                else -> ChatSearchResultList(uiState.results, uiState.query, theme) { chatId ->
                    onItemClick?.invoke(chatId)
                }
            }
        }
    }
}

// ── 初始空白 ──
@Composable
internal fun ChatSearchEmptyGuide(theme: AppThemeColors) {
    // The icon and both hint lines are centred in the whole body. The alphas 0.2, 0.4 and 0.3 keep
    // this prompt lighter than real content.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(Icons.Filled.Search, null, Modifier.size(56.dp),
                tint = theme.textSecondary.copy(alpha = 0.2f))
            Spacer(Modifier.height(14.dp))
            Text("输入关键词搜索聊天记录", style = TextStyle(
                color = theme.textSecondary.copy(alpha = 0.4f), fontSize = 14.sp
            ))
            Spacer(Modifier.height(4.dp))
            Text("可搜索文字消息内容", style = TextStyle(
                color = theme.textSecondary.copy(alpha = 0.3f), fontSize = 12.sp
            ))
        }
    }
}

// ── 顶部搜索栏 ──
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChatSearchScreenContent(
    theme: AppThemeColors,
    model: ChatSearchViewModel,
    focusReq: FocusRequester,
    uiState: ChatSearchUiState,
    keyboard: SoftwareKeyboardController?,
    onBack: () -> Unit
) {
    // Search bar used as the Scaffold topBar. The field is controlled: its value is uiState.query,
    // so the text on screen follows whatever model.search stores back into the state, not the raw
    // keystrokes.
    TopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the field all the width left after the 取消 label.
                ChatSearchInputField(
                    s = uiState.query,
                    onValueChange = { q -> model.search(q) },
                    onClear = { model.clearSearch() },
                    requester = focusReq,
                    theme = theme,
                    modifier = Modifier.weight(1f).padding(end = 4.dp)
                )
                Text(
                    "取消",
                    modifier = Modifier.clickable {
                        // The keyboard is hidden before navigating back so it does not stay open
                        // over the previous screen. keyboard is null when no controller is
                        // available, hence the safe call.
                        keyboard?.hide()
                        onBack()
                    },
                    style = TextStyle(color = theme.textPrimary, fontSize = 15.sp)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = theme.surface)
    )
}

/**
 * Pill-shaped search field, 36dp tall with an 18dp corner radius so both ends are fully round. It
 * keeps no text state of its own: s is shown and each edit goes straight to onValueChange. The
 * background tint depends on the theme: a 10% textOnPrimary overlay on dark themes and a 6%
 * textPrimary overlay otherwise.
 */
@Composable
internal fun ChatSearchInputField(
    s: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    requester: FocusRequester,
    theme: AppThemeColors,
    modifier: Modifier = Modifier
) {
    Row(
        modifier
            .height(36.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(
                if (theme.isDark) theme.textOnPrimary.copy(alpha = 0.1f)
                else theme.textPrimary.copy(alpha = 0.06f)
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Search, "搜索", Modifier.size(18.dp), tint = theme.textSecondary)
        Spacer(Modifier.width(6.dp))
        // The Box stacks the placeholder under the text field. The placeholder is drawn only while
        // s is empty, so it disappears as soon as one character is typed.
        Box(Modifier.weight(1f)) {
            if (s.isEmpty()) {
                Text(
                    "搜索聊天记录",
                    style = TextStyle(color = theme.textSecondary, fontSize = 14.sp)
                )
            }
            BasicTextField(
                value = s,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = TextStyle(color = theme.textPrimary, fontSize = 14.sp),
                cursorBrush = SolidColor(theme.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {}),
                modifier = Modifier.fillMaxWidth().focusRequester(requester)
            )
        }
        // The clear button appears only when there is text to clear. It calls onClear rather than
        // onValueChange(""), so what clearing does is left to the caller.
        if (s.isNotEmpty()) {
            Spacer(Modifier.width(6.dp))
            Icon(Icons.Filled.Close, "清除", Modifier.size(14.dp).clickable { onClear() },
                tint = theme.textSecondary)
        }
    }
}

// ── 无结果 ──
@Composable
internal fun ChatSearchNoResult(s: String, theme: AppThemeColors) {
    // Shown for a non-blank query with no results. The query is echoed inside the corner brackets
    // exactly as typed, without trimming.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(Icons.Filled.Search, null, Modifier.size(56.dp),
                tint = theme.textSecondary.copy(alpha = 0.2f))
            Spacer(Modifier.height(14.dp))
            Text(
                "未找到包含「$s」的消息",
                style = TextStyle(color = theme.textSecondary.copy(alpha = 0.4f), fontSize = 14.sp)
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "换个关键词试试吧",
                style = TextStyle(
                    color = theme.textSecondary.copy(alpha = 0.3f),
                    fontSize = 12.sp
                )
            )
        }
    }
}

// ── 单条搜索结果 ──
@Composable
internal fun ChatSearchResultItem(
    entity: MessageEntity,
    query: String,
    theme: AppThemeColors,
    onClick: () -> Unit
) {
    // One result row: a 40dp circular avatar on the left, then a column with the name and time on
    // top and up to two lines of highlighted text below. The padding is applied after clickable,
    // so the whole padded row is the tap target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(theme.inputBg),
            contentAlignment = Alignment.Center
        ) {
            // Falls back to a Person icon when senderAvatar is null or empty. The circle clip and
            // inputBg background apply in both cases.
            if (!entity.senderAvatar.isNullOrEmpty()) {
                AvatarImage(
                    entity.senderAvatar,
                    "头像",
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(Icons.Filled.Person, null, Modifier.size(24.dp), tint = theme.textSecondary)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long nickname shrink and ellipsize while the
                // time label keeps its full width. A null nickname shows 未知用户.
                Text(
                    entity.senderNickname ?: "未知用户",
                    modifier = Modifier.weight(1f, fill = false),
                    style = TextStyle(
                        color = theme.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(8.dp))
                val createdAt = entity.localCreatedAt
                val date = Date(createdAt)
                // Midnight at the start of today in the device's default time zone. Both date
                // cut-offs are measured from this point.
                val todayStart = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
                // 今天只显示时间，一年（365 天）内显示月日，更早显示年月日
                val timeText = when {
                    createdAt >= todayStart ->
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
                    // 31536000000L is 365 × 86,400,000 ms. The window counts back from today's
                    // midnight, not from now. For example, a message 10 days old shows "MM-dd
                    // HH:mm", while one 400 days old falls to the else branch and shows only
                    // "yyyy-MM-dd". Any timestamp after midnight, including a future one, takes
                    // the time-only branch.
                    createdAt >= todayStart - 31536000000L ->
                        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
                    else ->
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
                }
                Text(
                    timeText,
                    style = TextStyle(color = theme.textSecondary.copy(alpha = 0.45f), fontSize = 11.sp)
                )
            }
            Spacer(Modifier.height(3.dp))
            // Null content becomes an empty string. With a non-blank query, that yields a single
            // empty normal-coloured span.
            val content = entity.content ?: ""
            val highlightColor = theme.primary
            val normalColor = theme.textSecondary
            // 高亮内容中所有与关键词匹配（不区分大小写）的片段
            val annotated = buildAnnotatedString {
                // The query is used exactly as typed, spaces included: " hi" only matches where a
                // space comes before "hi". The blank check is needed because an empty query would
                // be found at start on every pass, and start would never advance.
                if (!query.isBlank()) {
                    var start = 0
                    // Matches are found case-insensitively in the original content itself, so each
                    // match index slices that same content. The loop runs while
                    // start <= content.length, so it always leaves through the -1 branch. When the
                    // last match ends the text, that branch appends an empty string. For example,
                    // content "Hello hello" with query "he" gives highlighted "He", normal "llo ",
                    // highlighted "he", then normal "llo".
                    while (start <= content.length) {
                        val index = content.indexOf(query, start, ignoreCase = true)
                        if (index == -1) {
                            withStyle(SpanStyle(color = normalColor)) {
                                append(content.substring(start))
                            }
                            break
                        }
                        if (index > start) {
                            withStyle(SpanStyle(color = normalColor)) {
                                append(content.substring(start, index))
                            }
                        }
                        withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.Medium)) {
                            append(content.substring(index, index + query.length))
                        }
                        // Jumping past the whole match keeps matches from overlapping. For
                        // example, content "aaa" with query "aa" highlights only the first two
                        // characters.
                        start = index + query.length
                    }
                } else {
                    withStyle(SpanStyle(color = normalColor)) {
                        append(content)
                    }
                }
            }
            // With at most two lines shown, any match past the second line is hidden behind the
            // ellipsis.
            Text(
                annotated,
                style = TextStyle(fontSize = 13.sp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

// ── 搜索结果列表 ──
@Composable
internal fun ChatSearchResultList(
    list: List<MessageEntity>,
    s: String,
    theme: AppThemeColors,
    onAction: (String) -> Unit
) {
    // The header counts every entry in list, one per matching message, not per conversation.
    Column(Modifier.fillMaxSize()) {
        Text(
            "找到 ${list.size} 条相关记录",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = TextStyle(color = theme.textSecondary, fontSize = 12.sp)
        )
        LazyColumn(Modifier.fillMaxSize()) {
            // Keying by message id keeps each row's state tied to the right message when results
            // change. LazyColumn requires keys to be unique, so list must not contain repeated
            // ids. The click passes conversationId, so two hits in the same conversation lead to
            // the same target.
            items(list, key = { i -> i.id }) { item ->
                ChatSearchResultItem(
                    entity = item,
                    query = s,
                    theme = theme,
                    onClick = { onAction(item.conversationId) }
                )
            }
        }
    }
}
