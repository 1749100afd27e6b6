/*
 * Renders the footprint list screen from a FootprintUiState. It shows a centered spinner while the
 * first page loads with nothing shown yet, and an empty-state list once loading ends with no
 * results. Otherwise it shows a month-grouped timeline. The state and the LazyListState belong to
 * the caller and are read again each time invoke runs.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FootprintResponse

class FootprintListContent2(private val colors: AppThemeColors, private val uiState: State<FootprintUiState>, private val listState: LazyListState) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // All three conditions must hold; a later page loading, or items already present, falls
        // through to the list, which shows its own footer spinner.
        if (this.uiState.value.isLoading && this.uiState.value.currentPage <= 1 && this.uiState.value.footprints.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
            return
        }
        // isEmpty counts only when nothing is loading; otherwise the else branch renders whatever
        // footprints exist.
        if (this.uiState.value.isEmpty && !this.uiState.value.isLoading) {
            LazyColumn(modifier = Modifier.fillMaxSize().background(this.colors.background), content = { item { FootprintEmptyState(colors) } })
        } else {
            val footprints = this.uiState.value.footprints
            // Group footprints by the year and month of their creation time
            val grouped: Map<String, List<FootprintResponse>> = if (footprints.isEmpty()) {
                emptyMap()
            } else {
                // groupBy keeps keys in first-seen order, so month sections follow the order of
                // the footprints list and are not sorted.
                footprints.groupBy { response ->
                    val createTime = response.createTime
                    // Entries with an empty creation time all share one bucket under a fixed
                    // label.
                    if (createTime.isEmpty()) {
                        "\u65f6\u95f4\u672a\u8bb0\u5f55"
                    } else {
                        try {
                            val parts = createTime.split("-")
                            if (parts.size >= 2) {
                                // Example: "X-07-Y" splits to [X, 07, Y] and yields X, a label, 7
                                // and a label; a month part of "00" trims to an empty string.
                                parts[0] + "\u5e74" + parts[1].trimStart('0') + "\u6708"
                            } else {
                                // Without a dash the key is the first seven characters, or the
                                // whole string when it is shorter.
                                createTime.take(7)
                            }
                        } catch (e: Exception) {
                            createTime.take(7)
                        }
                    }
                }
            }
            LazyColumn(modifier = Modifier.fillMaxSize().background(this.colors.background), state = this.listState, content = {
                // The stats header, then each month's title and its footprints, then the footer:
                // a spinner while a later page loads, the end label once no page is left.
                val stats = uiState.value.stats
                item { StatHeaderSection(stats.totalCount, stats.locationCount, stats.monthCount, colors) }
                for ((month, entries) in grouped) {
                    // Keys stay unique because groupBy produces each month string once.
                    item(key = "month_$month") { TimelineMonthTitle(month, colors) }
                    // The second argument is true only for the final entry of this month's group.
                    items(entries.size) { i -> TimelineItem(entries[i], i == entries.lastIndex, colors) }
                }
                if (uiState.value.isLoading && uiState.value.currentPage > 1) item { FootprintLoadingItem(colors).run { invoke() } }
                if (!uiState.value.hasMore && footprints.isNotEmpty()) item { FootprintEndLabel(colors) }
            })
        }
    }
}
