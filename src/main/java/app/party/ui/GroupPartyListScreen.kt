/*
 * Shows one group's party list, built from the `GroupPartyListViewModel` UI state. It picks one of
 * three bodies: a spinner, an error with a retry button, or a scrolling list.
 * `GroupPartyListScreen` reads `uiState.partyList` once per recomposition and splits it by
 * `status` into an active list (0 or 1) and an ended list (2 or 3). It passes those lists and
 * their counts down to the stateless helper composables below. The helpers share one
 * `AppThemeColors` instance and one gradient brush handed in by the caller, and they only call
 * back into the screen through the click lambdas. `formatScheduleTime` is a plain string helper
 * that the party cards use to shorten the scheduled time for display.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.data.remote.model.PartyInfo
import com.alderex.ui.party.GroupPartyListViewModel
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors

// ─── 主屏（含 Scaffold）───────────────────────────────────────────────────────

@Composable
fun GroupPartyListScreen(
    onBackClick: () -> Unit = {},
    onPartyClick: (PartyInfo) -> Unit = {},
    onCreateParty: (() -> Unit)? = null,
    groupName: String = "群酒局",
    memberCount: Int = 0,
    viewModel: GroupPartyListViewModel = viewModel()
) {
    // `collectAsState` subscribes to the view model's state flow, so each new state value
    // recomposes this function and rebuilds the filtered lists below.
    val uiState by viewModel.uiState.collectAsState()
    val colors = LocalThemeColors.current
    // The brush is shared by the retry button, the create buttons and the empty state, so they all
    // use the same primary-to-variant gradient.
    val gradientBrush = Brush.linearGradient(listOf(colors.primary, colors.primaryVariant))
    // A party whose status is outside 0..3 falls into neither list: it still counts toward
    // `totalCount`, but no card is drawn for it. For example, statuses [0, 2, 5] give total 3,
    // active 1 and ended 1.
    val activeParties = uiState.partyList.filter { it.status == 0 || it.status == 1 }
    val endedParties = uiState.partyList.filter { it.status == 2 || it.status == 3 }
    // The total is the raw list size rather than `activeCount + endedCount`, so the three stat
    // chips only add up when every status is in the 0..3 range.
    val totalCount = uiState.partyList.size
    val activeCount = activeParties.size
    // Statuses 2 and 3 are both counted here, matching the cards listed in the ended section.
    val endedCount = endedParties.size

    // The top bar is only a bare back button with no title, and its icon has no content
    // description.
    Scaffold(
        topBar = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.Default.ArrowBack, contentDescription = null, tint = colors.textPrimary)
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // Branch order matters: the spinner and the error page only replace the content when
            // there is nothing to show. Once `partyList` has items, a reload or a failed reload
            // keeps showing the existing list, and any error message goes undisplayed.
            when {
                // Loading only takes over the screen on a first load or a load after the list has
                // been emptied; a refresh over existing data falls through to the list branch.
                uiState.isLoading && uiState.partyList.isEmpty() -> {
                    Box(Modifier.fillMaxSize(), Alignment.Center) {
                        CircularProgressIndicator(color = colors.primary)
                    }
                }
                // Reached only when loading has finished (or never started) and the list is empty.
                // The `?:` fallback text covers the null case the compiler cannot rule out from
                // the earlier null check.
                uiState.errorMessage != null && uiState.partyList.isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fallback text reads "load failed" and is only used if the message is
                        // null at this point.
                        Text(uiState.errorMessage ?: "加载失败", color = colors.textSecondary, fontSize = 14.sp)
                        Spacer(Modifier.height(12.dp))
                        // The retry button calls `loadPartyList` directly on the view model. While
                        // that call keeps the list empty and sets `isLoading`, the first branch
                        // takes over and shows the spinner.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(brush = gradientBrush)
                                .clickable { viewModel.loadPartyList() }
                                .padding(horizontal = 20.dp, vertical = 8.dp)
                        ) { Text("重试", color = Color.White) }
                    }
                }
                else -> {
                    // Banner and stats share one lazy item, so they scroll away with the cards
                    // instead of staying pinned above them.
                    LazyColumn {
                        // 群信息 + 统计 统一放入懒加载列表，整体可滚动
                        item {
                            GroupInfoBanner(
                                groupName = groupName,
                                memberCount = memberCount,
                                onCreateParty = onCreateParty,
                                gradientBrush = gradientBrush,
                                colors = colors
                            )
                            // `StatsRow` sits directly under the banner inside the same item; a
                            // recomposition with new counts redraws both together.
                            StatsRow(totalCount = totalCount, activeCount = activeCount, endedCount = endedCount, colors = colors)
                        }

                        // The empty case shows only the empty state, with no section headers and
                        // no trailing spacer.
                        if (uiState.partyList.isEmpty()) {
                            item { EmptyPartyState(onCreateParty = onCreateParty, gradientBrush = gradientBrush, colors = colors) }
                        } else {
                            // The active header is always shown for a non-empty list, even when
                            // its count is 0. This keeps the section visible when only ended
                            // parties exist.
                            item { SectionHeader(title = "🎪 进行中", count = activeCount, isEnded = false, colors = colors) }
                            if (activeParties.isEmpty()) {
                                // Placeholder text ("no ongoing parties yet") fills the active
                                // section when every party is ended or cancelled.
                                item { Text("暂无进行中的酒局", color = colors.textSecondary.copy(alpha = 0.5f), fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
                            } else {
                                // Items are keyed by `id`, and Compose throws on duplicate keys
                                // within one `LazyColumn`. Ids must therefore be unique across
                                // both the active and ended lists, not just within each.
                                items(activeParties, key = { it.id }) { party ->
                                    GroupPartyItemCard(item = party, onClick = { onPartyClick(party) }, isEnded = false, colors = colors)
                                }
                            }

                            // Unlike the active section, the ended section, header included, is
                            // left out entirely when it has no parties.
                            if (endedParties.isNotEmpty()) {
                                item { SectionHeader(title = "📋 已结束", count = endedCount, isEnded = true, colors = colors) }
                                // Ended cards get `isEnded = true`, which dims their background,
                                // title and progress bar. The status badge still comes from each
                                // party's own `status`.
                                items(endedParties, key = { it.id }) { party ->
                                    GroupPartyItemCard(item = party, onClick = { onPartyClick(party) }, isEnded = true, colors = colors)
                                }
                            }
                            // Adds 80dp of blank space after the last card; it is only emitted
                            // when the list has at least one party.
                            item { Spacer(Modifier.height(80.dp)) }
                        }
                    }
                }
            }
        }
    }
}

// ─── 辅助 Composable ─────────────────────────────────────────────────────────

// ─── 群信息横幅 ────────────────────────────────────────────────────────────────

@Composable
fun GroupInfoBanner(
    groupName: String,
    memberCount: Int,
    onCreateParty: (() -> Unit)?,
    gradientBrush: Brush,
    colors: AppThemeColors
) {
    // Modifier order shapes the card: the first padding acts as an outer margin, then clip,
    // background and border draw the rounded box, and the second padding insets the content inside
    // it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.surface)
            .border(1.dp, colors.divider, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 52dp square with a lightly tinted primary background holds the emoji icon.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.primary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Text("🍺", fontSize = 24.sp)
        }
        Spacer(modifier = Modifier.width(14.dp))
        // The middle column takes all remaining width, so a long group name is cut with an
        // ellipsis instead of pushing the create button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = groupName,
                color = colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A zero or negative member count hides the line. Since the screen's default
            // `memberCount` is 0, the line appears only when the caller passes a positive count.
            if (memberCount > 0) {
                Text(
                    text = "$memberCount 位成员",
                    color = colors.textSecondary.copy(alpha = 0.6f),
                    fontSize = 13.sp
                )
            }
        }
        // The create button is only drawn when a callback is supplied; with the screen's default
        // `null`, the banner shows just the icon and the text.
        if (onCreateParty != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(brush = gradientBrush)
                    .clickable { onCreateParty() }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("＋ 发起酒局", color = colors.textOnPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

// ─── 数据统计行 ────────────────────────────────────────────────────────────────

@Composable
fun StatsRow(totalCount: Int, activeCount: Int, endedCount: Int, colors: AppThemeColors) {
    // Each chip gets `weight(1f)`, so the three chips split the row width evenly, minus two 8dp
    // gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // `totalCount` is the whole list size, which can exceed the active and ended chips
        // combined if any party has a status outside 0..3.
        StatChip(value = totalCount, label = "总酒局", colors = colors, modifier = Modifier.weight(1f))
        StatChip(value = activeCount, label = "活跃中", colors = colors, modifier = Modifier.weight(1f))
        // This count is endedCount, which includes cancelled parties, matching the ended section.
        StatChip(value = endedCount, label = "已结束", colors = colors, modifier = Modifier.weight(1f))
    }
}


/**
 * Draws one bordered stat tile with a large number in the primary colour over a small faded label.
 * Its width comes entirely from the `modifier` the caller passes.
 */
@Composable
fun StatChip(value: Int, label: String, colors: AppThemeColors, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface)
            .border(1.dp, colors.divider, RoundedCornerShape(12.dp))
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "$value",
            color = colors.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = label,
            color = colors.textSecondary.copy(alpha = 0.6f),
            fontSize = 11.sp
        )
    }
}

@Composable
fun SectionHeader(title: String, count: Int, isEnded: Boolean, colors: AppThemeColors) {
    // The two padding calls stack, so an ended header gets 6 + 8 = 14dp above it while an active
    // header gets 6dp. This sets the ended section apart from the cards above it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .padding(top = if (isEnded) 8.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6dp dot in front of the title is drawn at 40% alpha for the ended section and full
        // primary colour for the active one.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(if (isEnded) colors.primary.copy(alpha = 0.4f) else colors.primary)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = title,
            color = if (isEnded) colors.textPrimary.copy(alpha = 0.7f) else colors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The weighted spacer pushes the count to the right edge, whatever the title's length.
        Spacer(Modifier.weight(1f))
        Text(
            text = "$count",
            color = colors.textSecondary.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }
}

@Composable
fun EmptyPartyState(onCreateParty: (() -> Unit)?, gradientBrush: Brush, colors: AppThemeColors) {
    // Top arrangement with 60dp vertical padding places the message near the top of its lazy item.
    // A lazy item cannot fill the viewport height, so it cannot be centred.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text("🍷", fontSize = 52.sp, color = colors.textSecondary.copy(alpha = 0.3f))
        Spacer(Modifier.height(12.dp))
        // Line height is 14 × 1.6 = 22.4sp, giving the two-line message extra spacing at its 14sp
        // font size.
        Text("该群暂无酒局记录\n来发起第一场吧！",
            color = colors.textSecondary.copy(alpha = 0.5f), fontSize = 14.sp,
            lineHeight = (14 * 1.6).sp,
            textAlign = TextAlign.Center)
        // Mirrors the banner's create button, larger, and shown only under the same non-null
        // callback condition.
        if (onCreateParty != null) {
            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(brush = gradientBrush)
                    .clickable { onCreateParty() }
                    .padding(horizontal = 24.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("＋ 发起酒局", color = colors.textOnPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * Renders one tappable party card: a title with a status badge, optional time and place rows, and
 * a participant count with a progress bar. `isEnded` only changes styling; the badge text and
 * colour depend solely on `item.status`.
 */
@Composable
fun GroupPartyItemCard(
    item: PartyInfo,
    onClick: () -> Unit,
    isEnded: Boolean = false,
    colors: AppThemeColors
) {

    // The three values are declared without initialisers. Kotlin's definite-assignment check
    // therefore requires every `when` branch, including `else`, to set all three.
    val statusLabel: String; val statusBg: Color; val statusTextColor: Color
    // Mapping: 0 is recruiting (success colour), 1 is ongoing (info colour), 2 is ended (secondary
    // text colour), 3 is cancelled (error colour). Any other value shows an "unknown" badge.
    when (item.status) {
        0 -> { statusLabel = "招募中"; statusBg = colors.statusSuccess.copy(alpha = 0.15f); statusTextColor = colors.statusSuccess }
        1 -> { statusLabel = "进行中"; statusBg = colors.statusInfo.copy(alpha = 0.15f); statusTextColor = colors.statusInfo }
        2 -> { statusLabel = "已结束"; statusBg = colors.textSecondary.copy(alpha = 0.15f); statusTextColor = colors.textSecondary }
        3 -> { statusLabel = "已取消"; statusBg = colors.statusError.copy(alpha = 0.15f); statusTextColor = colors.statusError }
        else -> { statusLabel = "未知"; statusBg = colors.textSecondary.copy(alpha = 0.15f); statusTextColor = colors.textSecondary }
    }

    // Fill ratio for the bar: 3 of 8 participants gives 0.375. Clamping turns 10 of 8 into 1.0,
    // and a non-positive maximum yields 0 without dividing.
    val progress = if (item.maxParticipants > 0)
        (item.currentParticipants.toFloat() / item.maxParticipants.toFloat()).coerceIn(0f, 1f)
    else 0f

    // 已结束酒局淡化
    val cardBg = if (isEnded) colors.surface.copy(alpha = 0.85f) else colors.surface

    // `clickable` comes after `clip`, so the touch ripple stays inside the rounded corners. The
    // padding after it keeps the whole padded card area tappable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(cardBg)
            .border(1.dp, colors.divider, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // 标题行 + 状态标签
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The weighted title takes the leftover width, so the status badge keeps its full size
            // and a long title is ellipsised.
            Text(
                text = item.title,
                color = if (isEnded) colors.textPrimary.copy(alpha = 0.85f) else colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(statusBg)
                    .padding(horizontal = 10.dp, vertical = 3.dp)
            ) {
                // The badge uses the same hue at full strength for text and at 15% alpha for the
                // background.
                Text(statusLabel, color = statusTextColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }

        // Fixed gap between the title row and the detail rows; it stays even when both detail rows
        // are hidden.
        Spacer(Modifier.height(8.dp))

        // 时间 + 地点信息行（带图标）
        if (!item.scheduledTime.isNullOrBlank()) {
            // Shown only for a non-blank time. The `isNullOrBlank` check also lets the value be
            // passed as a non-null `String` to `formatScheduleTime`.
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The calendar icon is followed by a text that starts with its own calendar emoji,
                // so the row shows two date markers.
                Icon(
                    Icons.Default.CalendarToday,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = colors.textSecondary.copy(alpha = 0.7f)
                )
                Spacer(Modifier.width(4.dp))
                // The time shown is `formatScheduleTime`'s output, so an ISO-style value appears
                // without its seconds.
                Text(
                    text = "📅 ${formatScheduleTime(item.scheduledTime)}",
                    color = colors.textSecondary.copy(alpha = 0.7f),
                    fontSize = 12.sp
                )
            }
        }
        // The location row follows the same rule as the time row: blank or null names hide the row
        // entirely.
        if (!item.locationName.isNullOrBlank()) {
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Default.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = colors.textSecondary.copy(alpha = 0.7f)
                )
                Spacer(Modifier.width(4.dp))
                // The place name is limited to one line and ellipsised, so a long address cannot
                // grow the card.
                Text(
                    text = "📍 ${item.locationName}",
                    color = colors.textSecondary.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Separates the detail rows from the participant row below.
        Spacer(Modifier.height(8.dp))

        // 成员进度条 + 参与人数
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(0.dp, Color.Transparent),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and count are grouped in an inner row, so they size to their content and
            // leave the rest of the width to the bar or spacer.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Group,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.primary
                )
                Spacer(Modifier.width(4.dp))
                // With a positive maximum the text reads "current / max 人" (for example "3 / 8
                // 人"); otherwise only the current count is shown.
                Text(
                    text = if (item.maxParticipants > 0) "${item.currentParticipants} / ${item.maxParticipants} 人"
                           else "${item.currentParticipants} 人",
                    color = colors.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The bar appears only when a maximum exists; this is the same condition that made
            // `progress` non-zero.
            if (item.maxParticipants > 0) {
                Spacer(Modifier.width(8.dp))
                // 小型进度条
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(colors.divider)
                ) {
                    // The inner box fills `progress` of the track's width, so 0.375 fills 37.5% of
                    // the grey track. Ended cards draw the gradient at half alpha.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                if (!isEnded) Brush.horizontalGradient(
                                    listOf(colors.primary, colors.primaryVariant)
                                ) else Brush.horizontalGradient(
                                    listOf(colors.primary.copy(alpha = 0.5f), colors.primaryVariant.copy(alpha = 0.5f))
                                )
                            )
                    )
                }
                // Trailing gap so the bar does not touch the arrow.
                Spacer(Modifier.width(8.dp))
            } else {
                // Without a bar, this weighted spacer takes the free width so the arrow still sits
                // at the right edge.
                Spacer(Modifier.weight(1f))
            }
            // 箭头提示
            Text("›", color = colors.textSecondary.copy(alpha = 0.4f), fontSize = 16.sp)
        }
    }
}

/**
 * Turns an ISO-like timestamp into a shorter form: every "T" becomes a space, then only the first
 * 16 characters are kept.
 */
fun formatScheduleTime(time: String): String {
    return try {
        // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". Strings of 16 characters or fewer come
        // back whole apart from the replacement. Every "T" is replaced, not only the date-time
        // separator.
        time.replace("T", " ").take(16)
    } catch (e: Exception) {
        // On an exception, the input string is returned unchanged.
        time
    }
}
