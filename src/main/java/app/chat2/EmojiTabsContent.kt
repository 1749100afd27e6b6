/*
 * Emits one Tab per EmojiCategories entry and marks the tab whose position equals selectedTab.
 * Each tab's content is drawn by EmojiTabContent, and a click runs a SelectIndexAction built for
 * that index.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.SelectIndexAction
import app.theme.AppThemeColors

/**
 * One tab per emoji category; the selected index is kept in [selectedTab].
 */
@Composable
fun EmojiTabsContent(
    selectedTab: MutableIntState,
    style: AppThemeColors,
) {
    // remember(index) keeps each tab's click action across recompositions and rebuilds it only
    // when the index changes.
    EmojiCategories.forEachIndexed { index, tab ->
        Tab(
            selected = selectedTab.intValue == index,
            onClick = remember(index) { SelectIndexAction(index, selectedTab, 1) },
            modifier = Modifier.padding(horizontal = 2.dp),
            content = { with(EmojiTabContent(index, style, selectedTab, tab)) { invoke() } },
        )
    }
}
