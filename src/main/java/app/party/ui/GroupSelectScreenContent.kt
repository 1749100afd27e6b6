/*
 * Renders the group selection page body from a State of GroupSelectUiState as one of three
 * layouts. Reading uiState.value during composition subscribes this function to the state, so
 * changes to isLoading or groups recompose it. Loading takes precedence: while isLoading is true,
 * the spinner shows even if groups already has entries. Every layout applies the caller's
 * paddingValues before any padding of its own.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 群聊选择页的内容：加载中显示进度圈，无群聊时显示空状态提示，否则显示群聊列表。
 */
@Composable
fun GroupSelectScreenContent(
    paddingValues: PaddingValues,
    uiState: State<GroupSelectUiState>,
    theme: AppThemeColors,
    onGroupClick: (Long, String) -> Unit
) {
    // Colours are read from theme once per composition; textSecondary also drives the fainter
    // second hint line at 60% alpha.
    val textCol = theme.textPrimary
    val textSecondary = theme.textSecondary
    val primaryColor = theme.primary

    if (uiState.value.isLoading) {
        Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = primaryColor)
        }
    } else if (uiState.value.groups.isEmpty()) {
        // The column is centred as a whole in the box, and Arrangement.Top only stacks its three
        // texts from the top of that column.
        Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text("💬", fontSize = 48.sp)
                Text("暂无群聊", color = textSecondary, fontSize = 16.sp, modifier = Modifier.padding(top = 12.dp))
                Text("先去创建一个群聊吧", color = textSecondary.copy(alpha = 0.6f), fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }
    } else {
        // The list adds 16dp horizontal and 8dp vertical padding inside paddingValues, and only
        // visible rows are composed.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Keys are group ids, so ids must be unique within groups because LazyColumn rejects
            // duplicate keys. Each row's click passes that group's own id and name.
            items(uiState.value.groups, key = { it.id }) { group ->
                GroupSelectItem(
                    groupId = group.id,
                    name = group.name,
                    count = group.memberCount,
                    colors = theme,
                    onClick = { onGroupClick(group.id, group.name) }
                )
            }
        }
    }
}
