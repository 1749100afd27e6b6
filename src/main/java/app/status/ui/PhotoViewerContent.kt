/*
 * Shows a full-screen black photo viewer with a horizontal pager over the given photo strings and
 * a top bar for the page counter and a close button. Each page is drawn by PhotoPagerItem, which
 * receives the pager state and the shared alpha float state. Swiping between pages depends on
 * alpha, and alpha is handed to ResetAlphaContinuation whenever the current page changes.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

@Composable
fun PhotoViewerContent(initialPage: Int, photos: List<String>, onClose: () -> Unit) {
  Box(Modifier.fillMaxSize().background(Color.Black)) {
    // The page count lambda reads photos.size, and the pager opens at initialPage.
    val pagerState = rememberPagerState(initialPage) { photos.size }
    val alpha = remember { mutableFloatStateOf(1f) } // paging stays enabled only while this is at most 1.01
    // Keyed on currentPage, so each page change cancels the running effect and starts a new one.
    LaunchedEffect(pagerState.currentPage, block = ResetAlphaContinuation(alpha, null) as suspend CoroutineScope.() -> Unit)
    HorizontalPager(state = pagerState, userScrollEnabled = alpha.floatValue <= 1.01f) { page ->
      PhotoPagerItem(photos, pagerState, alpha)(this, page)
    }
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp,8.dp).align(Alignment.TopStart),
      Arrangement.SpaceBetween, Alignment.CenterVertically) {
      // currentPage is zero-based, so the third of five photos shows as 3/5.
      Text("${pagerState.currentPage+1}/${photos.size}", color=Color.White, fontSize=16.sp)
      // The close icon carries a content description for screen readers, and tapping it only calls
      // onClose.
      IconButton(onClose) { Icon(Icons.Default.Close, "关闭", tint = Color.White) }
    }
  }
}
