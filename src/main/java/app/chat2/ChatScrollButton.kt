/*
 * Draws a round 44 dp button that scrolls the chat list to item 0, with an optional count badge on
 * its upper-right corner. The caller owns listState and both MutableState values: unreadState is
 * written after a tap, while visibleState is only read to decide the badge. Because visibleState
 * is read during composition, the badge updates whenever the caller changes that count.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatScrollButton(
    val theme: AppThemeColors,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val unreadState: MutableState<Boolean>,
    val visibleState: MutableState<Int>
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // The box wraps the button, so the badge aligned TopEnd below sits over the button's
        // upper-right edge.
        Box(contentAlignment = Alignment.TopStart) {
            FloatingActionButton(
                onClick = {
                    scope.launch {
                        listState.animateScrollToItem(0)
                        // unreadState is cleared only after the scroll animation completes.
                        unreadState.value = false
                    }
                },
                modifier = Modifier.size(44.dp),
                shape = CircleShape,
                containerColor = theme.primary,
                contentColor = theme.textOnPrimary,
                content = {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                }
            )
            // A count of zero or below hides the badge.
            if (visibleState.value > 0) {
                // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 7 shows "7", so
                // the label fits the 18 dp circle.
                val badgeText = if (visibleState.value > 99) "99+" else visibleState.value.toString()
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(18.dp)
                        .background(theme.badge, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        badgeText,
                        color = theme.textOnPrimary,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp)
                    )
                }
            }
        }
    }
}
