package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.composables2.ListMapper
import app.theme.AppThemeColors

/** Group section followed by friend section; each section is shown only when it has entries. */
fun LazyListScope.ForwardListContent(
    state: State<ForwardPickerUiState>,
    colors: AppThemeColors,
    expandedGroups: MutableState<Any?>,
    expandedFriends: MutableState<Any?>,
) {
    // The header and rows are added together, so an empty section adds neither.
    if (state.value.groups.isNotEmpty()) {
        item(key = "section_group", content = ForwardSectionHeaders.groupHeader)
        val groups = state.value.groups
        // Key and content type are read from the same list the rows draw from, so each key stays
        // tied to its index.
        items(
            groups.size,
            ListMapper(ForwardListKeys.groupKey, groups, 8),
            ListMapper(ForwardListKeys.groupContentType, groups, 9),
        ) { index ->
            ForwardItemContent(groups, colors, expandedGroups, 0).invoke(this, index)
        }
    }
    if (state.value.friends.isNotEmpty()) {
        item(key = "section_friend", content = ForwardSectionHeaders.friendHeader)
        val friends = state.value.friends
        // A tapped friend becomes the pending target in its own state, apart from a tapped group.
        items(
            friends.size,
            ListMapper(ForwardListKeys.friendKey, friends, 10),
            ListMapper(ForwardListKeys.friendContentType, friends, 11),
        ) { index ->
            ForwardItemContent(friends, colors, expandedFriends, 1).invoke(this, index)
        }
    }
}
