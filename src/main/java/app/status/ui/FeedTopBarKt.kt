/*
 * Draws pieces of the feed header as stateless composables: a two-tab switcher, a strip of live
 * counts, and a scrollable row of topic tabs. None of them keeps its own selection. Each one shows
 * the tab or index it is given and reports taps through its callback, so the caller must pass the
 * new value back in for the highlight to move. All colours come from the AppThemeColors that is
 * passed in, and both tab bars finish with a thin divider in its divider colour.
 */
package app.status.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.material3.Tab
import app.composables.StringUtils
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.data.remote.model.MoodStats

@Composable
fun FeedTabBar(
    currentTab: FeedTab,
    onTabSelected: (FeedTab) -> Unit,
    appColors: AppThemeColors
) {
    // Only these two tabs are drawn, in this order, and the row centres them as a group.
    val tabs = listOf(FeedTab.PUBLIC, FeedTab.FRIENDS)
    Row(modifier = Modifier.fillMaxWidth().height(36.dp).background(appColors.topBarBg), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        tabs.forEach { tab ->
            val selected = currentTab == tab
            val text = when (tab) {
                FeedTab.PUBLIC -> "微醺广场"
                FeedTab.FRIENDS -> "酒友动态"
                FeedTab.NEARBY -> "附近"
            }
            // The source is created once per tab and remembered by its position in the loop, so
            // each tab keeps the same source across recompositions. Passing it with indication =
            // null removes the press ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier.wrapContentWidth().height(36.dp).clickable(interactionSource = interactionSource, indication = null, onClick = { onTabSelected(tab) }), contentAlignment = Alignment.Center) {
                Column(modifier = Modifier.padding(horizontal = 20.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    Text(
                        text = text,
                        color = if (selected) appColors.primary else appColors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                    // Under the text, the selected column gets 3dp of space plus a 2.5dp bar,
                    // 5.5dp in total, while the others get only 4dp. The Box therefore centres a
                    // column that is 1.5dp taller for the selected tab.
                    if (selected) {
                        Spacer(modifier = Modifier.height(3.dp))
                        // Underline indicator below the selected tab
                        Box(modifier = ComposeHelpers.roundedBackground(1, Modifier.width(20.dp).height(2.5.dp), appColors.primary))
                    } else {
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
    // The divider is emitted after the Row, not inside it, so where it sits depends on the
    // caller's layout.
    HorizontalDivider(
        thickness = 0.5.dp,
        color = appColors.divider
    )
}

@Composable
fun MoodStatsBar(
    stats: MoodStats?,
    appColors: AppThemeColors
) {
    // A null stats object shows both counts as 0; the bar is still drawn.
    val onlineCount = stats?.onlineCount ?: 0
    val nearbyCount = stats?.nearbyCount ?: 0
    // The gradient runs from primary at 12% opacity on the left to primaryVariant at 8% on the
    // right.
    val gradient = Brush.horizontalGradient(
        colors = listOf(
            appColors.primary.copy(alpha = 0.12f),
            appColors.primaryVariant.copy(alpha = 0.08f)
        )
    )
    // The 14dp horizontal margin is part of the base modifier handed to roundedClip. The gradient
    // and the 14dp by 6dp inner padding are chained after its result.
    Box(
        modifier = StringUtils.roundedClip(
            20,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 0.dp)
        ).background(gradient).padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "🔥", fontSize = 14.sp)
            Spacer(modifier = Modifier.width(6.dp))
            // The transition runs only when onlineCount changes value, so a refresh with the same
            // number does not animate. The label names this animation in animation tooling.
            AnimatedContent(
                targetState = onlineCount,
                transitionSpec = ENTER_BOTTOM_FROM_BELOW,
                label = "onlineCount",
                content = { MoodCount(it, appColors) }
            )
            Text(
                text = "人在线",
                color = appColors.textSecondary,
                fontSize = 13.sp
            )
            Text(
                text = " · 同城",
                color = appColors.textSecondary,
                fontSize = 13.sp
            )
            // The nearby count animates on its own, with a separate transition and content
            // composable.
            AnimatedContent(
                targetState = nearbyCount,
                transitionSpec = EXIT_DOWN,
                label = "nearbyCount",
                content = { MoodCountContent(appColors, it) }
            )
            Text(
                text = "人微醺中",
                color = appColors.textSecondary,
                fontSize = 13.sp
            )
        }
    }
}

@Composable
fun TopicTabRow(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    appColors: AppThemeColors
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.topBarBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // selectedIndex drives both the indicator and which tab is scrolled into view. The 8dp
        // edge padding insets the first and last tabs.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = appColors.topBarBg,
            contentColor = appColors.primary,
            edgePadding = 8.dp,
            indicator = { TopicTabIndicator(selectedIndex, appColors, it) },
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, tab ->
                    val selected = index == selectedIndex
                    // Each Tab reports its own position. A tap calls onTabSelected and does not
                    // change selectedIndex here.
                    Tab(
                        selected = selected,
                        onClick = { onTabSelected(index) },
                        selectedContentColor = appColors.primary,
                        unselectedContentColor = appColors.textSecondary,
                        content = { TopicTabContent(tab, selected) }
                    )
                }
            }
        )
        // This replaces the row's built-in divider, which divider = {} turns off, and it spans the
        // Column's full width.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = appColors.divider
        )
    }
}
