/*
 * Draws campaign banners as fixed-height cards inside a full-width horizontal pager, with page
 * dots and an effect that runs an auto-scroll job. CampaignPager builds pager state whose page
 * count reads the list size, and renders each page with CampaignCard, passing the same click
 * callback down. The dot row reads pagerState.currentPage, so it redraws as the page changes.
 */
package app.status.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.CampaignBanner
import app.theme.AppThemeColors

/**
 * 运营活动横幅卡片
 */
@Composable
fun CampaignCard(
    banner: CampaignBanner,
    appColors: AppThemeColors,
    onClick: ((Long) -> Unit)? = null,
) {
    // Composition locals can only be read in composable scope, so the context is taken here and
    // passed to CampaignCardContent.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        CampaignCardContent(banner, appColors, onClick, context)
    }
}

/**
 * 活动 Pager — HorizontalPager 轮播
 * 宽度占满
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CampaignPager(
    campaigns: List<CampaignBanner>,
    appColors: AppThemeColors,
    onClick: ((Long) -> Unit)? = null,
) {
    // Page count is a lambda, so a changed list size reaches the pager without new state; an empty
    // list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { campaigns.size })

    // Keyed on the size: replacing the list with one of equal size keeps the running job, while a
    // size change cancels it and starts a new one.
    LaunchedEffect(campaigns.size) {
        // Builds the job from the list and pager state, then invokes it inside the effect
        // coroutine, which is cancelled when the pager leaves composition.
        PagerAutoScrollJob(campaigns, pagerState)()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 14dp side padding lets neighbouring pages show at the edges; page indices run from 0
        // until campaigns.size.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 14.dp),
            pageSpacing = 10.dp,
        ) { page ->
            CampaignCard(campaigns[page], appColors, onClick)
        }

        // 分页点指示器（多于1张时显示）
        if (campaigns.size > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // One dot per campaign; with three campaigns on page 1 the widths are 6, 18 and 6
                // dp.
                campaigns.forEachIndexed { index, _ ->
                    val isSelected = index == pagerState.currentPage
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .size(
                                width = if (isSelected) 18.dp else 6.dp,
                                height = 6.dp,
                            )
                            .clip(RoundedCornerShape(3.dp))
                            .background(
                                color = if (isSelected) appColors.primary
                                        else appColors.divider.copy(alpha = 0.3f)
                            )
                    )
                }
            }
        }
    }
}
