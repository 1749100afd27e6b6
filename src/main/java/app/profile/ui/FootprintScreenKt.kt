/*
 * Renders the user's footprint timeline. FootprintScreen collects the view model's uiState, shows
 * any error text in a snackbar, and calls loadFootprints(false) when the list is scrolled to its
 * last item while not loading. It then passes the uiState State object, view model, theme and
 * shared list state to FootprintPullRefreshContent, whose result is invoked with the scaffold
 * padding. StatHeaderSection, TimelineItem, FootprintCard and TimelineMonthTitle are row-level
 * pieces declared here. FootprintCard turns createTime into a month/day label and swaps location
 * names that are placeholder words or bare coordinates for a label chosen by whether the record
 * has coordinates.
 */
package app.profile.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors as LocalAppThemeColors
import app.theme.TinySpacing
import com.alderex.data.remote.model.FootprintResponse
import com.alderex.ui.profile.FootprintViewModel

// 以分隔符连接的两个数值（纯经纬度文本）
val coordSplitPattern = Regex("""^-?\d{1,3}(\.\d{4,})?[，,、/|:：\s]+-?\d{1,3}(\.\d{4,})?$""")

// 至少四位小数的坐标数值
val coordDecimalPattern = Regex("""-?\d{1,3}\.\d{4,}""")

/**
 * 足迹时间轴界面
 */
@Composable
fun FootprintScreen(
    onBack: () -> Unit = {},
    onUserClick: (Long) -> Unit = {},
    onUpgrade: () -> Unit = {},
    viewModel: FootprintViewModel = hiltViewModel()
) {
    // The State object is kept as well as the delegate below, because FootprintPullRefreshContent
    // receives the State itself rather than a snapshot value.
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState

    val listState = rememberLazyListState()

    val snackbarHostState = remember { SnackbarHostState() }

    val theme = LocalAppThemeColors.current

    // Keyed on the error value, so a new message restarts the effect and cancels a snackbar still
    // waiting; repeating the identical message does not show it again.
    LaunchedEffect(state.error) {
        if (!state.error.isNullOrEmpty()) {
            snackbarHostState.showSnackbar(state.error!!)
        }
    }

    // 滚动到底部附近时加载更多
    val shouldLoadMore = remember {
        // Recomputes whenever the layout info or state.isLoading changes. With 10 items and index
        // 9 visible, 9 >= 9 gives true. With an empty list, the index defaults to 0 and 0 >= -1 is
        // true, so an empty, idle list also requests a load.
        derivedStateOf {
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 && !state.isLoading
        }
    }

    // Keyed on the boolean, so a load is requested only when it turns true. If the list still ends
    // on screen after a load finishes, isLoading going true then false flips the value again and
    // another page is requested.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {
            viewModel.loadFootprints(false)
        }
    }

    // The content slot calls FootprintPullRefreshContent with its arguments, then invokes the
    // returned lambda with the scaffold's inner padding.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = null,
                        tint = theme.textPrimary
                    )
                }
                Text(
                    "我的足迹",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = theme.textPrimary
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = theme.background
    ) { padding ->
        FootprintPullRefreshContent(
            state = uiState,
            viewModel = viewModel,
            theme = theme,
            listState = listState
        )(padding)
    }
}

// ====== 统计数据头部 ======

@Composable
fun StatHeaderSection(
    totalCount: Int,
    locationCount: Int,
    monthCount: Int,
    theme: AppThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The third Triple value is ignored when the list is destructured below.
        val stats = listOf(
            Triple(totalCount, "足迹总数", 1),
            Triple(locationCount, "打卡地点", 2),
            Triple(monthCount, "本月足迹", 3)
        )

        // weight(1f) on each card splits the row into three equal widths, with 12dp gaps between
        // them.
        stats.forEach { (count, label, _) ->
            Card(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(
                    containerColor = theme.surface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        count.toString(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = theme.primary
                    )
                    Text(
                        label,
                        fontSize = 12.sp,
                        color = theme.textSecondary
                    )
                }
            }
        }
    }
}

// ====== 时间轴项 ======

@Composable
fun TimelineItem(
    item: FootprintResponse,
    isLast: Boolean,
    theme: AppThemeColors
) {
    // The connector has a fixed height and does not follow the card's height. isLast omits it for
    // the final entry.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 时间轴线
        Column(
            modifier = Modifier.width(20.dp).padding(top = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 圆点
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(theme.primary)
            )

            // 连接线
            if (!isLast) {
                // Padding is applied before background, so the top 4dp stays unpainted. This
                // leaves about 116dp of visible line, with a gap under the dot.
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .height(120.dp)
                        .padding(top = 4.dp)
                        .background(theme.divider, RoundedCornerShape(1.dp))
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))

        // 卡片内容
        FootprintCard(item = item, theme = theme)
    }
}

// ====== 单条足迹卡片 ======

@Composable
fun FootprintCard(
    item: FootprintResponse,
    theme: AppThemeColors
) {
        // Both values must be non-null, and at least one safe value must be nonzero, so a (0.0,
        // 0.0) pair counts as having no coordinates.
        val hasCoordinates = item.latitude != null && item.longitude != null && (item.safeLatitude != 0.0 || item.safeLongitude != 0.0)

        // 日期（X月X日）
        val timeStr = if (item.createTime.isNotEmpty()) {
            // Splits on "T", then on space, so both ISO and space-separated timestamps give a date
            // part. If that part is month "03" and day "05", the label is 3月5日. A date part
            // without three dash-separated pieces is shown unchanged.
            try {
                val datePart = item.createTime.split("T")[0].split(" ")[0]
                val parts = datePart.split("-")
                if (parts.size >= 3) "${parts[1].trimStart('0')}月${parts[2].trimStart('0')}日" else datePart
            } catch (e: Exception) { item.createTime.take(10) }
        } else ""

    // 地址名称（过滤无效坐标文本，为空时按是否有坐标显示占位）
    val displayLocation = run {
        val loc = item.locationName.trim()
        if (loc.isBlank()) return@run ""

        // Only ASCII spaces are removed here. The token and decimal checks below test this compact
        // form, while the two-number check tests the trimmed text.
        val compact = loc.replace(" ", "")
        val normalized = compact.lowercase()
        val invalidTokens = setOf(
            "未知",
            "未知位置",
            "unknown",
            "null",
            "none",
            "n/a",
            "na"
        )
        // The match runs on the lowercased, space-stripped text, so "N / A" and "Unknown" both
        // become empty and fall through to the placeholder.
        if (normalized in invalidTokens) return@run ""

        // This test uses the trimmed text with its spaces kept. "31.2304, 121.4737" and "31, 121"
        // match, but "31.2, 121.4" does not, because a fraction needs at least four digits.
        if (coordSplitPattern.matches(loc)) return@run ""

        // A label for each axis is needed, for example "lat:31.2304 lng:121.4737". A name that
        // only contains "lat" or "lon" is kept unless it also has two four-decimal numbers.
        val labeledCoord = (normalized.contains("lat") || compact.contains("纬度")) &&
            (normalized.contains("lng") || normalized.contains("lon") || compact.contains("经度"))
        val decimalCount = coordDecimalPattern.findAll(compact).count()
        if (labeledCoord && decimalCount >= 2) return@run ""

        loc
    }.ifEmpty { if (hasCoordinates) "已记录位置" else "位置未记录" }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = theme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // 第一行：地点 + 时间
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the location all width left over after the time text, so the
                // date stays pinned to the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Icon(
                        androidx.compose.material.icons.Icons.Default.LocationOn,
                        contentDescription = null,
                        tint = theme.primary,
                        modifier = Modifier.size(16.dp)
                    )
                    // Limited to one line with no overflow setting, so a long name is cut off at
                    // the row edge.
                    Text(
                        displayLocation,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = theme.textPrimary,
                        maxLines = 1
                    )
                }

                Text(
                    timeStr,
                    fontSize = 11.sp,
                    color = theme.textSecondary
                )
            }

            // 第二行：描述内容
            if (item.content.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    item.content,
                    fontSize = 13.sp,
                    color = theme.textSecondary,
                    maxLines = 4
                )
            }

            // Leaves 12dp of space before the empty bottom row.
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
            }
        }
    }
}

// ====== 按月份分组标题 ======

@Composable
fun TimelineMonthTitle(text: String, theme: AppThemeColors) {
    // Prefixes the month text with a calendar emoji and draws it in the secondary text color at
    // 70% alpha, so it reads as lighter than the cards.
    Text(
        text = "📅 $text",
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 12.dp, bottom = 8.dp),
        color = theme.textSecondary.copy(alpha = 0.7f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp
    )
}
