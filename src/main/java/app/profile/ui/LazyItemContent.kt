/*
 * Draws one row of a lazy region list. It takes the entry at the given index and marks it selected
 * when it equals the text held for the current tab. It passes RegionItem a LaunchJobAction that
 * carries all the shared state for clicks.
 */
package app.profile.ui

import androidx.compose.runtime.Composable

internal class LazyItemContent(private val entries: List<String>, private val selectedTab: androidx.compose.runtime.MutableIntState, private val searchText: androidx.compose.runtime.MutableState<String>, private val filterText: androidx.compose.runtime.MutableState<String>, private val nameText: androidx.compose.runtime.MutableState<String>, private val appScope: kotlinx.coroutines.CoroutineScope, private val onAction: (String) -> Unit, private val context: android.content.Context, private val showDialog: androidx.compose.runtime.MutableState<List<String>>, private val refreshing: androidx.compose.runtime.MutableState<List<String>>) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // index must lie within entries, or the list lookup throws.
        val r = entries[index]
        val tab = selectedTab.intValue
        // Tab 0 compares with searchText, tab 1 with filterText, and any other tab with nameText;
        // with tab 2 and nameText equal to r, sel is true.
        val sel = when (tab) {
            0 -> r == searchText.value
            1 -> r == filterText.value
            else -> r == nameText.value
        }
        // A province or a city has a next level; a district has none.
        RegionItem(r, sel, tab < 2, LaunchJobAction(appScope, r, onAction, selectedTab, searchText, filterText, nameText, context, showDialog, refreshing))
    }
}
