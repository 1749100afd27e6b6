package app.profile.ui

import androidx.compose.runtime.Composable

internal class LazyItemContent(private val entries: List<app.cache.Region>, private val selectedTab: androidx.compose.runtime.MutableIntState, private val searchText: androidx.compose.runtime.MutableState<String>, private val filterText: androidx.compose.runtime.MutableState<String>, private val nameText: androidx.compose.runtime.MutableState<String>, private val appScope: kotlinx.coroutines.CoroutineScope, private val onAction: (app.cache.Region) -> Unit, private val context: android.content.Context, private val showDialog: androidx.compose.runtime.MutableState<Boolean>, private val refreshing: androidx.compose.runtime.MutableState<Boolean>) :
    @Composable
    androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit {
    @Composable
    override fun androidx.compose.foundation.lazy.LazyItemScope.invoke(index: Int) {
        // index comes from the lazy list, so the item count must equal entries.size or this
        // throws.
        val r = entries[index]
        val tab = selectedTab.intValue
        // Selection compares the row name with the text of the active tab. Any tab other than 0 or
        // 1 uses nameText.
        val sel = when (tab) {
            0 -> r.name == searchText.value
            1 -> r.name == filterText.value
            else -> r.name == nameText.value
        }
        RegionItem(r.name, sel, r.children.isNotEmpty(), LaunchJobAction(appScope, r, onAction, selectedTab, searchText, filterText, nameText, context, showDialog, refreshing))
    }
}
