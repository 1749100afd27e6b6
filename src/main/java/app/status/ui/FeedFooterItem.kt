/*
 * Draws the footer cell of the staggered feed grid from the current feed UI state. It shows a
 * spinner while the next page is loading, a retry button after a failed next-page load, and
 * otherwise an empty gap.
 */
package app.status.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.ui.status.FeedViewModel
import app.chat2.RetryLabelContent
import app.party.ui.ViewModelActionLambda
import app.theme.AppThemeColors

@Composable
fun LazyStaggeredGridItemScope.FeedFooterItem(
    uiState: State<FeedUiState>,
    viewModel: FeedViewModel,
    retryCounter: MutableIntState,
    colors: AppThemeColors
) {
    // Reading uiState.value during composition subscribes this item, so it recomposes whenever the
    // feed state changes.
    val state = uiState.value
    // isLoadingMore is checked first, so if both flags are set, the spinner wins over the retry
    // button.
    when {
        state.isLoadingMore -> {
            Box(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
        state.loadMoreError -> {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // RetryLabelContent(colors) returns a composable lambda, which is invoked at once
                // to draw the button label in the theme colors.
                TextButton(
                    onClick = ViewModelActionLambda(12, viewModel, retryCounter),
                    content = { RetryLabelContent(colors)() }
                )
            }
        }
        else -> {
            // With neither a load nor an error pending, a 16dp spacer still leaves some space
            // after the last feed item.
            Spacer(Modifier.height(16.dp))
        }
    }
}
