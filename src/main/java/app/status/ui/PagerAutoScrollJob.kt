/*
 * Every three seconds, scrolls a banner pager to the next page, wrapping to the first, until the
 * coroutine is cancelled.
 */
package app.status.ui

import androidx.compose.foundation.pager.PagerState

class PagerAutoScrollJob(
    private val bannerList: List<*>,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        if (bannerList.size <= 1) return
        while (true) {
            kotlinx.coroutines.delay(3000)
            // With 3 banners, page 2 goes to (2 + 1) % 3 = 0.
            val next = (pagerState.currentPage + 1) % bannerList.size
            pagerState.animateScrollToPage(next)
        }
    }
}
