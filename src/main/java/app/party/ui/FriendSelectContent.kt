/*
 * Shows the friend picker body in one of three states read from uiState: a centered spinner while
 * loading, an empty-state message when there are no friends, or a lazy list of friends. Selection
 * is not held here: each row reads membership from selectedIds and each tap calls
 * viewModel.toggleSelection, so rows only redraw as selected when the caller passes in an updated
 * set.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.items
import app.theme.AppThemeColors
import com.alderex.ui.party.FriendSelectViewModel

@Composable
fun FriendSelectContent(uiState: State<FriendSelectUiState>, palette: AppThemeColors, selectedIds: Set<Long>, viewModel: FriendSelectViewModel, paddingValues: PaddingValues) {
    // Branches are checked in order, so loading takes precedence over any friends already present,
    // and the empty message appears only once isLoading is false.
    when {
        uiState.value.isLoading -> {
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = palette.primary)
            }
        }
        uiState.value.friends.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "🍻", fontSize = 48.sp)
                    Text(text = "暂无酒友", modifier = Modifier.padding(top = 12.dp), color = palette.textSecondary, fontSize = 16.sp)
                    Text(text = "先去添加一些酒友吧", modifier = Modifier.padding(top = 4.dp), color = palette.textSecondary.copy(alpha = 0.6f), fontSize = 13.sp)
                }
            }
        }
        else -> {
            // The caller's paddingValues is applied first, then 16dp/8dp inner padding. Items are
            // keyed by userId so Compose ties each row's state to the friend rather than its
            // position; duplicate userIds in friends would make LazyColumn throw.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp, vertical = 8.dp), content = {
                items(uiState.value.friends, key = { it.userId }) { friend ->
                    FriendSelectItem(friend, friend.userId in selectedIds, palette) { viewModel.toggleSelection(friend.userId) }
                }
            })
        }
    }
}
