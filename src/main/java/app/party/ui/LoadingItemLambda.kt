/*
 * Supplies lazy-list item content for a loading row. The row fills the available width with 16 dp
 * padding on every side and centers a progress spinner.
 */
package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 加载中的列表 item：居中的进度指示器
 */
val LoadingItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // No progress value is passed, so the indicator spins indefinitely at a fixed 24 dp.
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}
