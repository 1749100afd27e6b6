/*
 * Jumps the pager, without animation, to the page held in the target state whenever they differ.
 */
package app.status.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

private suspend fun PagerScrollEffect(pagerState: PagerState, targetPageState: State<Int>) {
    if (pagerState.currentPage != targetPageState.value) pagerState.scrollToPage(targetPageState.value)
}
