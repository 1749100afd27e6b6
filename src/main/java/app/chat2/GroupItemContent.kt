/*
 * Shows a group party list section in a lazy list item, selecting with threshold.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.GroupItemContent(onSelect: (Long) -> Unit, threshold: Long) {
    // Rebuilt only when onSelect or threshold changes.
    val onSelectParty = remember(onSelect, threshold) {
        { onSelect(threshold) }
    }
    GroupPartyListSection(onSelectParty)
}
