/*
 * Renders the friend picker's confirm button, which passes the picked ids as strings and the
 * matching FriendInfo entries from the current state.
 */
package app.party.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.theme.AppThemeColors
import com.alderex.data.remote.model.FriendInfo

/** The friend picker's 确定: hands the picked ids (as text) and their friends to onConfirm. */
@Composable
fun ScreenSlotContent(
    selectedCount: Int,
    onConfirm: (List<String>, List<FriendInfo>) -> Unit,
    selectedIds: Set<Long>,
    state: State<FriendSelectUiState>,
    colors: AppThemeColors,
) {
    // Enabled only for a count above zero; friends are filtered from state.value at click time, so
    // an id with no loaded friend appears only in the first list.
    TextButton(
        onClick = { onConfirm(selectedIds.map { it.toString() }, state.value.friends.filter { it.userId in selectedIds }) },
        enabled = selectedCount > 0,
    ) { FriendSelectConfirmText(selectedCount, colors)(this, currentComposer, 0) }
}
