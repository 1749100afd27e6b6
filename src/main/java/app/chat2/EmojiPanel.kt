/*
 * Defines three fixed emoji categories and the panel that shows them: a 260 dp column with a
 * scrollable tab row over a grid. One remembered index both highlights the tab and picks which
 * category's emojis the grid lists, so the two always change together.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat2.MessageListItems.Companion.TopicItem
import app.theme.WhereDrunkColors.LocalThemeColors

/** The emoji panel's categories, in tab order (written from EmojiTabContent's and EmojiTabsContent's calls). */
object EmojiCatalog {
    /**
     * Each list holds 16 emojis, and list order is tab order. Index 0 is shown when the panel
     * opens because selectedTab starts at 0.
     */
    val categories = listOf(
        EmojiCategory(listOf("😀", "😂", "🤣", "😊", "😍", "😘", "😜", "😎", "🤔", "😴", "😭", "😡", "🥳", "🤗", "🙄", "😅"), "表情", "😀"),
        EmojiCategory(listOf("🍺", "🍻", "🍷", "🥂", "🍸", "🍹", "🥃", "🍶", "🧉", "🍾", "🍢", "🍗", "🍕", "🍟", "🥜", "🍉"), "酒水", "🍺"),
        EmojiCategory(listOf("👍", "👎", "👏", "🙏", "🤝", "✌️", "👌", "💪", "👋", "🤞", "❤️", "💔", "🔥", "🎉", "💯", "✨"), "手势", "👍"),
    )
}

/**
 * A getter over the same list, so each read returns the catalog's own instance rather than a copy.
 */
val EmojiCategories: List<EmojiCategory> get() = EmojiCatalog.categories

/** The chat's emoji panel: a tab a category, its emojis in a grid; a tapped emoji goes to [onEmojiSelected]. */
@Composable
fun EmojiPanel(onEmojiSelected: (String) -> Unit) {
    val colors = LocalThemeColors.current
    // remember keeps the chosen tab across recompositions. It goes back to 0 once the panel leaves
    // composition.
    val selectedTab = remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxWidth().height(260.dp).background(colors.surface)) {
        ScrollableTabRow(selectedTabIndex = selectedTab.intValue, edgePadding = 0.dp, containerColor = colors.surface) {
            EmojiTabsContent(selectedTab, colors)
        }
        @Suppress("UNCHECKED_CAST")
        val emojis = EmojiCatalog.categories[selectedTab.intValue].emojis as List<String>
        // Adaptive fits as many columns as the width allows, each at least 46 dp wide.
        LazyVerticalGrid(GridCells.Adaptive(46.dp), Modifier.fillMaxSize()) {
            items(emojis.size) { index -> TopicItem(emojis, index, colors, "", onEmojiSelected) }
        }
    }
}
