/*
 * Draws the mention sheet entirely from its parameters and keeps no state of its own. The caller
 * owns the query, the member lists and the loading and error flags. Typing is reported through
 * onQueryChange, and the caller supplies the already filtered members. Here the query only decides
 * whether the @所有人 row is shown.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.GroupMemberResponse

/**
 * The @-mention sheet's body: the member search, then the loading row, the failed load with its retry, or the
 * members matching the query (MentionPickerItem rows), under the @所有人 row (MentionItemContent) while the search is
 * empty; a tapped member is handed to onMemberSelected, and @所有人 as null.
 */
@Composable
fun MentionPickerSheetContent(
    colors: AppThemeColors,
    members: List<GroupMemberResponse>,
    filteredMembers: List<GroupMemberResponse>,
    query: String,
    onQueryChange: (String) -> Unit,
    isLoading: Boolean,
    hasError: Boolean,
    onMemberSelected: (GroupMemberResponse?) -> Unit,
    onRetry: () -> Unit,
) {
    // The title and the search field stay above the list in every state.
    Column(Modifier.fillMaxWidth()) {
        Text("选择提醒的人", color = colors.textPrimary, modifier = Modifier.padding(16.dp))
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            placeholder = { Text("搜索群成员") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        LazyColumn(Modifier.fillMaxWidth()) {
            // Branches are tried in order, so when a load is running and the last one failed, the
            // loading row is shown rather than the retry button.
            when {
                // Only an empty member list shows the loading row, so a reload over members
                // already shown keeps the list visible.
                isLoading && members.isEmpty() -> item { LoadingItemComposable(this) }
                // A failure with members already loaded falls through to the list instead of
                // hiding it.
                hasError && members.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        TextButton(onClick = onRetry) { Text("加载失败，点击重试", color = colors.primary) }
                    }
                }
                else -> {
                    // A query of only spaces counts as blank and still shows @所有人.
                    if (query.isBlank()) item {
                        Box(Modifier.fillMaxWidth().clickable { onMemberSelected(null) }) { MentionItemContent(colors)() }
                    }
                    // Rows come from filteredMembers as passed in and have no explicit key, so
                    // each row is tracked by its position.
                    items(filteredMembers) { member ->
                        Box(Modifier.fillMaxWidth().clickable { onMemberSelected(member) }) {
                            MentionPickerItem(colors, member)()
                        }
                    }
                }
            }
        }
    }
}
