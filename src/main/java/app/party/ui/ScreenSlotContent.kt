/*
 * Scoped wrappers that let the friend-selection confirm action sit in a row (such as a top bar)
 * and the group banner sit in a lazy list item. They pass their arguments straight through to
 * `FriendSelectConfirmText` and `GroupInfoBanner`.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors

/**
 * The generic `T` lets callers pass any friend-list state. `friendsState.value` is read when the
 * button is clicked, not at composition.
 */
@Composable
fun <T> RowScope.FriendSelectTopBarActions(
    selectedCount: Int,
    onConfirm: (Set<String>, T) -> Unit,
    selectedIds: Set<String>,
    friendsState: State<T>,
    appColors: AppThemeColors
) {
    // `selectedCount` is passed separately from `selectedIds`, so the two must agree. Otherwise
    // the button could be enabled while an empty set is confirmed.
    TextButton(
        onClick = { onConfirm(selectedIds, friendsState.value) },
        enabled = selectedCount > 0
    ) {
        FriendSelectConfirmText(selectedCount, appColors)
    }
}

@Composable
fun LazyItemScope.GroupInfoBannerItem(
    groupName: String,
    memberCount: Int,
    onClick: () -> Unit,
    themeGradient: Brush,
    appColors: AppThemeColors
) {
    GroupInfoBanner(groupName, memberCount, onClick, themeGradient, appColors)
}
