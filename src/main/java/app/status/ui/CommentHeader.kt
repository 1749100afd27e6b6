/*
 * Renders the bold heading above a lazy list's comment section, showing a comment total in
 * parentheses. The caller's flag picks the total: either the size of the comment list held in the
 * UI state, or the count carried on the status info.
 */
package app.status.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.StatusDetailColors
import com.alderex.data.remote.model.DrinkingStatusInfo

@Composable
fun LazyItemScope.CommentHeader(
    fromLocalComments: Boolean,
    info: DrinkingStatusInfo,
    textPalette: StatusDetailColors,
    commentsState: State<StatusDetailUiState>
) {
                    // Reading commentsState.value here makes the heading recompose when the state
                    // changes, so the local count follows the list. The info count changes only
                    // when a new info object is passed in.
                    val commentCount = if (fromLocalComments) commentsState.value.comments.size else info.commentCount
                    Text(
                        text = "评论 ($commentCount)",
                        color = textPalette.textOnBg,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
}
